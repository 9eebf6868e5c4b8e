/*
 * Behaves exactly like PasscodeViewWithIndicator but inflates a landscape layout. That layout must
 * contain the same view ids, and the override runs during the superclass constructor.
 */
package com.melvevan.applock.ui.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.melvevan.applock.R;

public class PasscodeViewWithIndicatorLandscape extends PasscodeViewWithIndicator {

    public PasscodeViewWithIndicatorLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_passcode_with_indicator_landscape, this);
    }

}
