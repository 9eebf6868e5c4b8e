/*
 * Placeholder layout for a list with nothing to show: a top message, a bottom message, a no-result
 * message and a container for an ad banner. The attrs constructor reads the texts and visibility
 * flags from XML into fields, then inflates the layout and applies them. The public setters change
 * the text views directly, so they work only after construction.
 */
package com.melvevan.applock.ui.custom.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvevan.applock.R;

public class EmptyView extends RelativeLayout {

    public String mTextTop;
    public String mTextBottom;
    public String mTextNoResult;
    public boolean visibleTop;
    public boolean visibleBottom;
    public boolean visibleNoResult;

    public TextView tvTop;
    public TextView tvBottom;
    public TextView tvNoResult;
    public ViewGroup viewCenterAd;
    public boolean isAlreadyLoadAd = false;

    public ViewGroup getViewCenterAd() {
        return viewCenterAd;
    }

    public void setTextTop(String text) {
        tvTop.setText(text);
    }

    public void setTextTopVisible(int visible) {
        tvTop.setVisibility(visible);
    }

    public void setTextBottom(String text) {
        tvBottom.setText(text);
    }

    public void setTextBottomVisible(int visible) {
        tvBottom.setVisibility(visible);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void  init(AttributeSet attrs) {
        // Attributes are read before inflating because init() applies these fields to the views.
        // recycle sits in finally so the TypedArray is returned even if a read throws.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);

        try {
            mTextTop = styledAttrs.getString(R.styleable.EmptyView_textTop);
            mTextBottom = styledAttrs.getString(R.styleable.EmptyView_textBottom);
            mTextNoResult = styledAttrs.getString(R.styleable.EmptyView_textNoResult);

            // Unless XML says otherwise, the top and bottom texts are shown and the no-result text
            // is hidden.
            visibleTop = styledAttrs.getBoolean(R.styleable.EmptyView_visibleTop, true);
            visibleBottom = styledAttrs.getBoolean(R.styleable.EmptyView_visibleBottom, true);
            visibleNoResult = styledAttrs.getBoolean(R.styleable.EmptyView_visibleNoResult, false);

        } finally {
            styledAttrs.recycle();
        }

        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled view stays visible but is dimmed to 30% opacity.
        setAlpha(enabled ? 1f : 0.3f);
    }

    public boolean isAlreadyLoadAd() {
        return isAlreadyLoadAd;
    }

    /**
     * Only stores the flag; the only reader shown is isAlreadyLoadAd().
     */
    public void setAlreadyLoadAd(boolean alreadyLoadAd) {
        isAlreadyLoadAd = alreadyLoadAd;
    }

    public void setTextNoResult(String text) {
        tvNoResult.setText(text);
    }

    public void setTextNoResultVisible(int visible) {
        tvNoResult.setVisibility(visible);
    }

    private void init() {
        // Passing this as root attaches the inflated children to this layout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, this);

        tvTop = findViewById(R.id.tv_top);
        tvBottom = findViewById(R.id.tv_bottom);
        tvNoResult = findViewById(R.id.tv_no_result_search);
        viewCenterAd = findViewById(R.id.banner_empty_data);

        // A text missing from XML reads as null and leaves the layout's own text in place.
        if (mTextTop != null) {
            tvTop.setText(mTextTop);
        }

        if (mTextBottom != null) {
            tvBottom.setText(mTextBottom);
        }

        if (mTextNoResult != null) {
            tvNoResult.setText(mTextNoResult);
        }

        tvTop.setVisibility(visibleTop ? View.VISIBLE : View.GONE);
        tvBottom.setVisibility(visibleBottom ? View.VISIBLE : View.GONE);
        tvNoResult.setVisibility(visibleNoResult ? View.VISIBLE : View.GONE);
    }

}
