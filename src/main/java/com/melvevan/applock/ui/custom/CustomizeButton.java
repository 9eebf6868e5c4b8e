/*
 * A RelativeLayout that reads an optional background drawable and title from its XML attributes,
 * inflates a container-and-text layout into itself, and applies whichever of those values were
 * given. Disabling it also dims it to 30% opacity.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvevan.applock.R;

public class CustomizeButton extends RelativeLayout {

    public View containerView;
    public TextView contentText;
    public int mDrawableId;
    public String mTitleText;

    public CustomizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
        try {
            // -1 marks a missing drawable attribute, and init() checks for it before setting the
            // background.
            mDrawableId = array.getResourceId(R.styleable.CustomButton_customButtonDrawable, -1);
            mTitleText = array.getString(R.styleable.CustomButton_customButtonTitle);
        } finally {
            // Recycled in finally so the TypedArray is given back even if a read throws.
            array.recycle();
        }
        // Must run after the attributes are read, because it applies mDrawableId and mTitleText.
        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled means full opacity and disabled means 0.3, so the state shows without any other
        // styling.
        setAlpha(enabled ? 1.0f : 0.3f);
    }

    /**
     * Works only once construction has inflated the layout, and replaces any title taken from XML.
     */
    public void setText(String text) {
        contentText.setText(text);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_customize_button, this);
        contentText = findViewById(R.id.tv_customize_button_content);
        containerView = findViewById(R.id.layout_customize_button_container);
        if (mDrawableId != -1) {
            containerView.setBackgroundResource(mDrawableId);
        }
        if (mTitleText != null) {
            contentText.setText(mTitleText);
        }
    }
}
