/*
 * Catches Back key events that reach this layout. When a listener is set, it reports them at most
 * once per 200 ms and consumes every Back event so the normal handling never runs. With no
 * listener, Back goes through the usual dispatch.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class BackButtonRelativeLayout extends RelativeLayout {
    public long time = System.currentTimeMillis();
    @Nullable
    public BackButtonListener mListener;

    public BackButtonRelativeLayout(Context context) {
        super(context);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackButtonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mListener != null) {
                long now = System.currentTimeMillis();
                // Back sends both a down and an up event, and this window folds a quick press into
                // one callback. For example, with time=1000, events at 1050 and 1300 give one
                // call, at 1300. Because time starts at construction, a press within 200 ms of
                // creation is swallowed.
                if (now - time > 200) {
                    time = now;
                    mListener.onBackButtonPressed();
                }
                // Returning true even for suppressed repeats keeps them from reaching the default
                // Back handling.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackButtonListener(@Nullable BackButtonListener listener) {
        mListener = listener;
    }

    public interface BackButtonListener {
        void onBackButtonPressed();
    }
}
