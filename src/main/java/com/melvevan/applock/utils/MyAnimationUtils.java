/*
 * Starts view animations loaded from XML animation resources to slide views down out of sight or
 * up into view, either fully or from half-way. It also keeps one shared alpha animation for click
 * feedback.
 */
package com.melvevan.applock.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melvevan.applock.R;

public class MyAnimationUtils {
    /**
     * Fades from full to half opacity; because it is one static instance, every view that uses it
     * shares its state and settings.
     */
    public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1.0f, 0.5f);

    public static void hideToBottom(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom);
        view.startAnimation(animation);
    }

    public static void hideToBottomFrom50Percent(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom_to_50);
        view.startAnimation(animation);
    }

    public static void showToTop(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top);
        view.startAnimation(animation);
    }

    public static void showToTopFrom50Percent(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top_from_50);
        view.startAnimation(animation);
    }
}
