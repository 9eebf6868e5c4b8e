/*
 * On opening, the sheet reads the saved timeout from Paper, using 0 when none is saved, and checks
 * the matching radio button. It then wires every button to save its paired value. The two arrays
 * below must keep the same length and order, because index i of one names the button for index i
 * of the other.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceKeys;
import com.melvevan.applock.utils.Constants;

import io.paperdb.Paper;

/**
 * Bottom sheet for choosing how long an unlocked app stays unlocked; choosing a value saves it in
 * milliseconds (-1: until the screen goes off) and closes the sheet.
 */
public class AutoLockTimeOutChooserDialogFragment extends BottomSheetDialogFragment {
    /**
     * radioButtonIds and timeOuts pair by index.
     */
    public int[] radioButtonIds = {
            R.id.rb_time_out_immediately,
            R.id.rb_time_out_30_seconds,
            R.id.rb_time_out_1_minute,
            R.id.rb_time_out_5_minutes,
            R.id.rb_time_out_screen_off
    };
    /**
     * Values are in milliseconds, so 30000 is 30 seconds and 300000 is 5 minutes.
     */
    public int[] timeOuts = {
            0, 30000, 60000, 300000, Constants.TIME_OUT_AUTO_LOCK_WHEN_SCREEN_OFF
    };

    public static AutoLockTimeOutChooserDialogFragment getInstance() {
        return new AutoLockTimeOutChooserDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_auto_lock_time_out_chooser, container, false);
        RadioGroup radioGroup = view.findViewById(R.id.rg_auto_lock_time_out);
        // A saved value that matches no entry leaves every button unchecked.
        int selectedTimeOut = Paper.book().read(PreferenceKeys.KEY_AUTO_LOCK_TIME_OUT, 0);
        for (int i = 0; i < radioButtonIds.length; i++) {
            // The value is copied on each pass so each click lambda keeps its own value rather
            // than the loop's last one.
            final int timeOut = timeOuts[i];
            if (timeOut == selectedTimeOut) {
                radioGroup.check(radioButtonIds[i]);
            }
            // This is a click listener, not a checked-change listener, so the check() above saves
            // nothing. Clicking the button that is already checked still writes the same value and
            // closes the sheet.
            view.findViewById(radioButtonIds[i]).setOnClickListener(v -> onTimeOutSelected(timeOut));
        }
        return view;
    }

    private void onTimeOutSelected(int timeOut) {
        Paper.book().write(PreferenceKeys.KEY_AUTO_LOCK_TIME_OUT, timeOut);
        dismiss();
    }
}
