/*
 * Bottom sheet that lets the user pick after how many wrong passwords an intruder selfie is taken,
 * offering 1, 2, 3 or 5. On creation it binds radioGroup through ButterKnife and pre-checks the
 * button whose count equals the stored preference. It then gives each button a click listener that
 * saves that button's count and dismisses.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvevan.applock.R;
import com.melvevan.applock.data.preference.PreferenceHelper;

public class IntruderCountChooserDialogFragment extends BottomSheetDialogFragment {
    public static final String TAG = "IntruderCountChooserDialogFragment";

    @BindView(R.id.rgOpinion)
    public RadioGroup radioGroup;

    public static final int NUMBER_OF_BUTTON = 4;
    public RadioButton[] radioButtons = new RadioButton[NUMBER_OF_BUTTON];
    /**
     * Index i of radioButtonIds, radioButtons and intruderCounts describes the same choice, so the
     * three arrays must stay NUMBER_OF_BUTTON long and in the same order.
     */
    public int[] radioButtonIds = {
            R.id.rb_1,
            R.id.rb_2,
            R.id.rb_3,
            R.id.rb_4
    };
    public int[] intruderCounts = {
            1, 2, 3, 5
    };

    public Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_intruder_count_chooser, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        initListener();
        return view;
    }

    private void initListener() {
        for (int i = 0; i < NUMBER_OF_BUTTON; i++) {
            final int index = i;
            // Saving is driven by clicks rather than a checked-change listener, so the
            // programmatic check in initView neither writes the preference nor dismisses.
            radioButtons[i].setOnClickListener(view -> onIntruderCounterSelected(intruderCounts[index]));
        }
    }

    private void initView(View view) {
        int selectedIntruderCount = PreferenceHelper.getCountToCaptureSelfieOnIncorrectPassword();
        for (int i = 0; i < NUMBER_OF_BUTTON; i++) {
            radioButtons[i] = view.findViewById(radioButtonIds[i]);
            // A stored count not in the list, such as 4, leaves no button checked; a stored 3
            // checks the third button.
            if (intruderCounts[i] == selectedIntruderCount) {
                radioGroup.check(radioButtonIds[i]);
            }
        }
    }

    private void onIntruderCounterSelected(int counter) {
        PreferenceHelper.setCountToCaptureSelfieOnIncorrectPassword(counter);
        dismiss();
    }
}
