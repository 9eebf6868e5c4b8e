/*
 * A ViewPager that ignores swipes: its pages change only through setCurrentItem from code.
 */
package com.melvevan.applock.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Both touch hooks below return false, so the pager never starts a drag from a gesture.
 */
public class LockedSwipeViewPager extends ViewPager {

    public LockedSwipeViewPager(Context context) {
        super(context);
    }

    public LockedSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false never takes a gesture away from the page's own views, so buttons and fields
     * inside the pages keep receiving touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Returning false leaves unclaimed touches to the parent rather than starting a drag, so
     * setCurrentItem stays the only way to turn pages.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
