/*
 * Applies visibility or backgrounds to views, skipping null ones.
 */
package com.melvevan.applock.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MyThemeUtils {

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setBackground(final View view, final Drawable drawable) {
        if (view != null) {
            // Posting to the view's queue defers the change to the UI thread, so this may be
            // called from another thread.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setBackground(drawable);
                }
            });
        }
    }
}
