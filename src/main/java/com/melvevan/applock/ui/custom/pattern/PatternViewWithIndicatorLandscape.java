/*
 * Landscape variant that differs only in the layout it inflates. Because the superclass
 * constructor calls inflateLayout, the landscape layout must contain the same view ids. Inflating
 * with a non-null root attaches the views to this layout.
 */
package com.melvevan.applock.ui.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.melvevan.applock.R;

public class PatternViewWithIndicatorLandscape extends PatternViewWithIndicator {
    public PatternViewWithIndicatorLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateLayout() {
        return LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_pattern_with_indicator_landscape, this);
    }
}
