/*
 * Binds CustomSearchView's four fields from a given source view and routes img_dimmis clicks to
 * its onClick through a debouncing listener. There is only a two-argument constructor, since the
 * target is a plain object and needs an explicit root. unbind runs once: it clears the target
 * first, nulls the four fields, then detaches the listener.
 */
package com.melvevan.applock.ui.custom.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class CustomSearchView_ViewBinding implements Unbinder {
    public CustomSearchView target;

    public View imgDimmisView;

    @UiThread
    public CustomSearchView_ViewBinding(final CustomSearchView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException with the quoted description when the id is
        // absent from source.
        target.mainSearchView = Utils.findRequiredView(source, R.id.main_search_view, "field 'mainSearchView'");
        target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imvDelStrSearch' and method 'onClick'");
        target.imvDelStrSearch = Utils.castView(view, R.id.img_dimmis, "field 'imvDelStrSearch'", ImageView.class);
        imgDimmisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomSearchView target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mainSearchView = null;
        target.searchView = null;
        target.edtSearch = null;
        target.imvDelStrSearch = null;

        imgDimmisView.setOnClickListener(null);
        imgDimmisView = null;
    }
}
