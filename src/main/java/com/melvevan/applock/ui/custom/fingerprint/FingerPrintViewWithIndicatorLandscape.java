/*
 * Landscape variant of the fingerprint view that keeps all parent behavior and only inflates a
 * landscape layout, which must provide the view ids the parent's init looks up.
 */
package com.melvevan.applock.ui.custom.fingerprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.melvevan.applock.R;

public class FingerPrintViewWithIndicatorLandscape extends FingerPrintViewWithIndicator {

    public FingerPrintViewWithIndicatorLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_with_indicator_landscape, this);
    }
}
