/*
 * A ten-digit keypad with confirm and cancel buttons that collects taps into a list and reports
 * progress to every registered OnPasswordListener. The first digit fires onPasswordStart, and
 * every digit fires onPasswordInput with the running count. Reaching the maximum length or 12
 * digits, or pressing confirm with at least 4 digits, sends the list's string form to
 * onPasswordDetected. Digits stay in the list until reset is called, either by cancel or by the
 * owner. The theme supplies normal and pressed icons for the keys.
 */
package com.melvevan.applock.ui.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.utils.ThemeHelper;

import java.util.ArrayList;

import timber.log.Timber;

public class PasscodeView extends RelativeLayout {

    public interface OnClickCancelListener {
        void onClickCancel();
    }

    /**
     * The position in this array is the digit a key enters, so img_passcode_view_number_7 at index
     * 7 adds 7.
     */
    public int[] imgIds = new int[]{
            R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1,
            R.id.img_passcode_view_number_2, R.id.img_passcode_view_number_3,
            R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_5,
            R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7,
            R.id.img_passcode_view_number_8, R.id.img_passcode_view_number_9};

    /**
     * Listeners are notified in the order they were added, and adding the same one twice notifies
     * it twice.
     */
    public ArrayList<OnPasswordListener> listeners = new ArrayList<>();

    public ImageView[] mImgNumbers;

    public OnClickCancelListener mOnClickCancelListener;

    public ImageView mImgConfirm;

    public ImageView mImgCancel;

    public int mMaxLength = 0;

    public ArrayList<Integer> enteredDigits;

    public PasscodeTheme mTheme;

    public PasscodeView(Context context) {
        super(context);
        init();
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.layout_passcode_view, this);
        mImgConfirm = findViewById(R.id.img_passcode_view_confirm);
        mImgCancel = findViewById(R.id.img_passcode_view_cancel);
        mImgNumbers = new ImageView[imgIds.length];
        for (int i = 0; i < imgIds.length; i++) {
            mImgNumbers[i] = findViewById(imgIds[i]);
        }
        // Confirm starts hidden until setConfirmButtonVisible shows it.
        mImgConfirm.setVisibility(INVISIBLE);
        enteredDigits = new ArrayList<>();
        // Theme 0 is the default until setTheme supplies another; the cast requires the helper to
        // return a PasscodeTheme for TYPE_PASSCODE.
        mTheme = (PasscodeTheme) ThemeHelper.getInstance().getTheme(0, BaseTheme.TYPE_PASSCODE);
        initListener();
        initIcon();
    }

    private void initIcon() {
        StateListDrawable stateListDrawable;
        // the extra last icon belongs to the cancel button
        for (int i = 0; i <= imgIds.length; i++) {
            stateListDrawable = new StateListDrawable();
            // Pressed and focused states use the active icon; the empty state set added last is
            // the fallback.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(mTheme.imgActiveIconIds[i]));
            stateListDrawable.addState(new int[]{}, getResources().getDrawable(mTheme.imgIconIds[i])); // Default image
            if (i < imgIds.length) {
                mImgNumbers[i].setImageDrawable(stateListDrawable);
            } else {
                mImgCancel.setImageDrawable(stateListDrawable);
            }
        }
    }

    private void initListener() {
        for (int i = 0; i < imgIds.length; i++) {
            // A copy is needed because the lambda can only capture an effectively final variable,
            // not the loop counter.
            int index = i;
            findViewById(imgIds[i]).setOnClickListener(view -> onClickNumber(index));
        }
        mImgConfirm.setOnClickListener(view -> {
            Animation animation = new AlphaAnimation(1, 0.5f);
            view.startAnimation(animation);
            handleOnUserClickConfirm();

        });
        mImgCancel.setOnClickListener(v -> onClickCancel());
    }

    private void onClickCancel() {
        // Digits are cleared before the callback, so the owner sees an empty list when it is
        // notified.
        reset();
        if (mOnClickCancelListener != null) {
            mOnClickCancelListener.onClickCancel();
        }
    }

    private void onClickNumber(int index) {
        Timber.w("onClickNumber: " + index + " mMaxLength : " + mMaxLength);

        if (enteredDigits.isEmpty()) {
            for (OnPasswordListener listener : listeners) {
                listener.onPasswordStart();
            }
        }

        enteredDigits.add(index);

        for (OnPasswordListener listener : listeners) {
            listener.onPasswordInput(enteredDigits.size());
        }
        // With max length 4, taps 1, 2, 3, 4 send "[1, 2, 3, 4]" after the fourth tap. Later taps
        // append and are not reported unless the count reaches 12.
        if (enteredDigits.size() == mMaxLength || enteredDigits.size() == 12) {
            notifyOnPasswordDetected();
        }
    }

    public void addOnPasswordListener(OnPasswordListener listener) {
        listeners.add(listener);
    }

    /**
     * @return the max length of password
     */
    public int getMaxLength() {
        return mMaxLength;
    }

    public void handleOnUserClickConfirm() {
        // Fewer than 4 digits are ignored, so confirm cannot submit a short passcode.
        if (enteredDigits.size() < 4) return;
        notifyOnPasswordDetected();
    }

    public void notifyOnPasswordDetected() {
        for (OnPasswordListener listener : listeners) {
            listener.onPasswordDetected(enteredDigits.toString());
        }
    }

    public void reset() {
        enteredDigits.clear();
    }

    public void setConfirmButtonVisible(boolean visible) {
        // Hiding uses GONE, unlike the INVISIBLE set in init, so the hidden button no longer takes
        // layout space.
        mImgConfirm.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param length -Max Length of password
     */
    public void setMaxLength(int length) {
        mMaxLength = length;
    }

    public void setOnClickCancelListener(OnClickCancelListener listener) {
        mOnClickCancelListener = listener;
    }

    public void setTheme(PasscodeTheme passcodeTheme) {
        // The icons are rebuilt only when the theme id changes; passing a theme with the current
        // id does nothing.
        if (passcodeTheme.getId() != mTheme.getId()) {
            mTheme = passcodeTheme;
            initIcon();
            invalidate();
        }
    }

}
