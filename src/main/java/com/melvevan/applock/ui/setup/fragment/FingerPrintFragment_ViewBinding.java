/*
 * Connects FingerPrintFragment's fields to views in its inflated layout and routes taps on the
 * enable, not-now and back buttons to the fragment's handler methods; unbind undoes all of it.
 * Every lookup is required, so a layout that lacks one of these ids fails at bind time instead of
 * later. The back button gets only a listener, because the fragment keeps no field for it.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvevan.applock.R;

public class FingerPrintFragment_ViewBinding implements Unbinder {

    public FingerPrintFragment target;

    public View btnEnableView;
    public View btnNotNowView;
    public View btnBackView;

    @UiThread
    public FingerPrintFragment_ViewBinding(final FingerPrintFragment target, View source) {
        this.target = target;

        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        View view;
        btnEnableView = view = Utils.findRequiredView(source, R.id.btn_enable, "field 'btnEnable' and method 'useFingerPrint'");
        target.btnEnable = Utils.castView(view, R.id.btn_enable, "field 'btnEnable'", Button.class);
        // The debouncing listener suppresses rapid repeated taps before forwarding to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.useFingerPrint();
            }
        });
        btnNotNowView = view = Utils.findRequiredView(source, R.id.btn_not_now, "field 'btnNotNow' and method 'notUseFingerPrintNow'");
        target.btnNotNow = Utils.castView(view, R.id.btn_not_now, "field 'btnNotNow'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.notUseFingerPrintNow();
            }
        });

        btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerPrintFragment target = this.target;
        // Clearing target first means a second unbind throws IllegalStateException instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNote = null;
        target.btnEnable = null;
        target.btnNotNow = null;

        // Removing each listener drops the anonymous class's reference to the fragment from the
        // view.
        btnEnableView.setOnClickListener(null);
        btnEnableView = null;
        btnNotNowView.setOnClickListener(null);
        btnNotNowView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
