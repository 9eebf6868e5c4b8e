/*
 * Shows passcode progress as a row of indicator images. The constructor inflates the layout, looks
 * up up to twelve icons plus the delete and optional confirm images, and wires their clicks. After
 * setupWithPasscodeView registers it as a listener, each onPasswordInput call colors the first
 * length icons active and the rest normal. While isSettingUpPassword is true, that call first
 * resizes the visible row to the same length. mLength is the shared bound for which icons are
 * visible and how far every coloring loop goes.
 */
package com.melvevan.applock.ui.custom.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.custom.ScaledImageView;
import com.melvevan.applock.ui.custom.passcode.OnPasswordListener;
import com.melvevan.applock.ui.custom.passcode.PasscodeView;
import com.melvevan.applock.utils.MyAnimationUtils;
import com.melvevan.applock.utils.ThemeHelper;

import timber.log.Timber;

public class IndicatorView extends RelativeLayout implements OnPasswordListener {
    public BaseTheme mTheme;
    /**
     * Read index by index into mImgIcons by init, so both arrays must keep the same length or init
     * runs past the end of this table.
     */
    public int[] imgIds = {R.id.img_item_indicator_0, R.id.img_item_indicator_1,
            R.id.img_item_indicator_2, R.id.img_item_indicator_3, R.id.img_item_indicator_4,
            R.id.img_item_indicator_5, R.id.img_item_indicator_6, R.id.img_item_indicator_7,
            R.id.img_item_indicator_8, R.id.img_item_indicator_9, R.id.img_item_indicator_10,
            R.id.img_item_indicator_11};

    public ScaledImageView[] mImgIcons = new ScaledImageView[12];

    public ScaledImageView mImgDelete;

    /**
     * Null when the inflated layout has no confirm image, hence the null checks in initListener
     * and setConfirmButtonVisible.
     */
    @Nullable
    public ScaledImageView mImgConfirm;
    /**
     * Count of icons shown, four until setLength or setup-mode input changes it; it also caps
     * every coloring loop.
     */
    public int mLength = 4;

    public PasscodeView mPasscodeView;

    private void init() {
        mTheme = ThemeHelper.getInstance().getCurrentTheme();
        // Init 12 icons
        for (int i = 0; i < mImgIcons.length; i++) {
            Timber.w("init: %s", i);
            // findViewById only finds these because inflateView ran first; a missing id leaves a
            // null slot, which the later loops skip.
            mImgIcons[i] = findViewById(imgIds[i]);
        }
        mImgConfirm = findViewById(R.id.img_indicator_confirm);
        updateIconsVisibility();

        mImgDelete = findViewById(R.id.img_indicator_delete);
    }

    private void initListener() {
        if (mImgConfirm != null) {
            // A confirm click is ignored until setupWithPasscodeView has supplied mPasscodeView.
            mImgConfirm.setOnClickListener(view -> {
                if (mPasscodeView != null) {
                    mPasscodeView.handleOnUserClickConfirm();
                }
            });
        }

        mImgDelete.setOnClickListener(view -> {
            view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
            // Only recolors the icons to normal; nothing here tells mPasscodeView to drop its
            // input.
            reset();
        });
    }

    /**
     * Paints icons below accept with colorActive and the rest up to mLength with colorNormal, both
     * given as color resource ids. Example: mLength 4 and accept 2 give icons 0-1 active and 2-3
     * normal; icons from mLength on are not touched.
     */
    private void setColor(int colorActive, int colorNormal, int accept) {
        for (int i = 0; i < accept && i < mLength; i++) {
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(colorActive));
            }
        }
        // Starts at accept, so when accept is mLength or more this loop does nothing.
        for (int i = accept; i < mLength; i++) {
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(colorNormal));
            }
        }
    }

    private void updateIconsVisibility() {
        try {
            int i = 0;
            while (i < mImgIcons.length) {
                Timber.w("updateIconsVisibility: %s", i);
                if (mImgIcons[i] != null) {
                    // Icons at index mLength and above become GONE, e.g. mLength 6 shows icons 0-5
                    // and hides 6-11.
                    mImgIcons[i].setVisibility(i < mLength ? VISIBLE : GONE);
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordStart() {

    }

    @Override
    public void onPasswordDetected(String password) {

    }

    public void setIsSettingUpPassword(boolean isSettingUpPassword) {
        this.isSettingUpPassword = isSettingUpPassword;
    }

    @Override
    public void onPasswordInput(int length) {
        // In setup mode the row follows the entered length and grows or shrinks with each key;
        // otherwise the preset mLength stays and extra input lights no further icons.
        if (isSettingUpPassword) {
            mLength = length;
            updateIconsVisibility();
        }

        setColor(mTheme.getIndicatorColorActive(),
                mTheme.getIndicatorColorNormal(), length);
    }

    public void reset() {
        // Passing 12 while the loop stops at mLength paints every visible icon normal.
        setColor(mTheme.getIndicatorColorNormal(), 12);
    }

    public void setConfirmButtonVisible(boolean isVisible) {
        if (mImgConfirm != null) {
            mImgConfirm.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setDeleteButtonVisible(boolean isVisible) {
        mImgDelete.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setLength(int length) {
        Timber.w("setLength: ");
        mLength = length;
        updateIconsVisibility();
    }

    public void setTheme(BaseTheme theme) {
        this.mTheme = theme;
        // Applies the new theme's normal color to all visible icons at once, which clears any
        // active coloring.
        setColor(theme.getIndicatorColorNormal(), 12);
    }

    public boolean isSettingUpPassword = false;

    public void setupWithPasscodeView(PasscodeView passcodeView) {
        // Kept for confirm clicks; registering as a listener is what makes onPasswordInput start
        // arriving.
        this.mPasscodeView = passcodeView;
        passcodeView.addOnPasswordListener(this);
    }

    public IndicatorView(Context context, AttributeSet attr) {
        // Order matters: children must be inflated before init finds them, and initListener needs
        // mImgDelete from init or its setOnClickListener call throws.
        super(context, attr);
        inflateView();
        init();
        initListener();
    }

    /**
     * Single-color variant with the same cap at mLength, used by reset and setTheme.
     */
    private void setColor(int color, int accept) {
        for (int i = 0; i < accept && i < mLength; i++) {
            if (mImgIcons[i] != null) {
                mImgIcons[i].setColorFilter(getResources().getColor(color));
            }
        }
    }

    public void inflateView() {
        // Inflates into this view as parent, so findViewById on this finds the indicator children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_indicator, this);
    }
}
