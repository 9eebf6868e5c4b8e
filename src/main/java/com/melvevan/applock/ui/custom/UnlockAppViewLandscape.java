/*
 * Landscape form of the lock view: the same logic, but it inflates a landscape layout and never
 * adds the ad overlay.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.melvevan.applock.R;

public class UnlockAppViewLandscape extends UnlockAppView {
    public UnlockAppViewLandscape(Context context) {
        super(context);
    }

    public UnlockAppViewLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the base constructor's init, so this layout must hold the same view ids and
     * stubs that the base class looks up.
     */
    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app_landscape, this, true);
    }

    @Override
    public void setAdLockViewVisibility() {

    }
}
