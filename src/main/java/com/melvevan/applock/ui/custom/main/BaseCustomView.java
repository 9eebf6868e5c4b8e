/*
 * Base for layout-backed custom views: the attribute constructor inflates the subclass layout into
 * itself, binds annotated fields, then calls initAttributes, initViews and onViewsReady in that
 * order.
 */
package com.melvevan.applock.ui.custom.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {

    /**
     * Inflates and binds nothing, so bound fields stay null on this path.
     */
    public BaseCustomView(Context context) { super(context); }

    public abstract int getLayoutResource();

    public abstract void initViews();

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These steps run inside the super constructor, before subclass field initializers, so a
        // subclass field initializer would overwrite anything initViews set.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);

        initAttributes(attrs);

        initViews();

        onViewsReady();
    }

    public void onViewsReady() {
    }

    public void initAttributes(AttributeSet attrs) {
    }

}
