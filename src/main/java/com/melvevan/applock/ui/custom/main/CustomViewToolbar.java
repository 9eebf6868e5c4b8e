/*
 * Drives a toolbar found under a root view: the constructor binds the toolbar, title and two side
 * images, and the setters change their background, visibility, icons and title. Taps on either
 * side image play the click animation and are forwarded to an optional ItfToolbarClickListener.
 */
package com.melvevan.applock.ui.custom.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvevan.applock.R;
import com.melvevan.applock.utils.MyAnimationUtils;

public class CustomViewToolbar {
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    public Context mContext;
    public View mViewRoot;
    /**
     * Read on each click, so a listener set or replaced after construction takes effect on the
     * next tap.
     */
    public ItfToolbarClickListener mListener;

    public interface ItfToolbarClickListener {
        void onClickImgLeft();

        void onClickImgRight();
    }

    public void setItfToolbarClickListener(ItfToolbarClickListener listener) {
        this.mListener = listener;
    }

    public CustomViewToolbar(Context context, View viewRoot) {
        this.mContext = context;
        this.mViewRoot = viewRoot;
        // Binding fills the annotated fields and hooks onClick to img_left and img_right; every
        // other method relies on it having run.
        ButterKnife.bind(this, mViewRoot);
    }

    public void setBackGround(int resDrawableRes) {
        // Takes a drawable resource id, resolved through ContextCompat with the stored context.
        toolbar.setBackground(ContextCompat.getDrawable(mContext, resDrawableRes));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    public void setVisibilityImgLeft(int visibility) {
        imgLeft.setVisibility(visibility);
    }

    public void setVisibilityImgRight(int visibility) {
        imgRight.setVisibility(visibility);
    }

    public void setImageForImgLeft(int resIcon) {
        imgLeft.setImageResource(resIcon);
    }

    public void setImageForImgRight(int resIcon) {
        imgRight.setImageResource(resIcon);
    }

    public void showTextTitle(String title) {
        // Only toolbar is checked; tvTitle is set without its own null check, so a cleared tvTitle
        // with a toolbar still bound throws.
        if (toolbar != null) {
            tvTitle.setText(title);
        }
    }

    @OnClick({R.id.img_left, R.id.img_right})
    public void onClick(View view) {
        // The animation plays on every tap, even when no listener is set.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.img_left:
                // The listener is optional; without one a tap only animates.
                if (mListener != null) {
                    mListener.onClickImgLeft();
                }
                break;
            case R.id.img_right:
                if (mListener != null) {
                    mListener.onClickImgRight();
                }
                break;
        }
    }
}
