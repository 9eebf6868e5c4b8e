/*
 * Builds the lock screen for a protected app. Construction inflates a layout, reads the theme
 * style from PreferenceHelper, and inflates the pattern or passcode input from a ViewStub, hiding
 * the other one. Pattern or passcode entries arrive in onPasswordDetected and are compared with
 * the stored password. Fingerprint results come in through onAuthFingerPrintSuccess and
 * onAuthFingerPrintFailed. Each outcome is passed to the CheckAuthenUnlockListener, and failures
 * raise a shared counter that can trigger the selfie callback. A success or resetToDefault zeroes
 * the counters, and detaching from the window cancels fingerprint listening and releases the
 * camera.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.core.os.CancellationSignal;

import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.data.model.theme.PasscodeTheme;
import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.data.preference.PreferenceHelper;
import com.melvevan.applock.ui.base.BaseTheme;
import com.melvevan.applock.ui.custom.passcode.OnPasswordListener;
import com.melvevan.applock.ui.custom.passcode.PasscodeViewWithIndicator;
import com.melvevan.applock.ui.custom.pattern.PatternViewWithIndicator;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.MyThemeUtils;
import com.melvevan.applock.utils.ThemeHelper;
import com.melvevan.applock.utils.Utils;

import timber.log.Timber;

/**
 * T is the theme handed to the child views: showPatternView casts it to PatternTheme and
 * showPasscodeView to PasscodeTheme, so it has to match the stored style or the cast throws.
 */
public class UnlockAppView<T extends BaseTheme> extends RelativeLayout implements OnPasswordListener {

    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;
    public Animation animShake;
    /**
     * Set only from the marginTopGift XML attribute; getDimension returns pixels, which are
     * truncated to int.
     */
    public int mMarginTopGift = 0;
    /**
     * Zeroed on every success, on resetToDefault and in stopAuthIfEnableFinger.
     */
    public int mMaxTimeTryAuthFingerPrint = 0;
    public T theme;
    /**
     * Counts failed pattern, passcode and fingerprint attempts since the last success or reset; it
     * is compared with the selfie threshold.
     */
    public int incorrectPasswordInputCount = 0;

    public View mViewContainerRoot;

    public View mImgBackground;
    public PasscodeViewWithIndicator mPasscodeViewWithIndicator;
    public PatternViewWithIndicator mPatternViewWithIndicator;

    /**
     * Snapshot taken in initData; most later branches read PreferenceHelper again, so they follow
     * a style change made after construction.
     */
    public int mThemStyle;
    /**
     * Not assigned in this class; it is passed as it stands to the selfie callback and released on
     * detach if set.
     */
    public Camera mCamera;
    public SurfaceView mSurfaceView;
    public OnSelfieCaptureRequest mOnSelfieCaptureRequest;
    /**
     * When true, requests to show the forgot-password button are ignored, but hiding it still
     * works.
     */
    public boolean isDisableActionOpenAndForgotPass;
    /**
     * Supplied from outside; stopAuthIfEnableFinger cancels it.
     */
    public CancellationSignal mFingerPrintSignal;

    /**
     * Built without attributes, so mMarginTopGift keeps its default of 0.
     */
    public UnlockAppView(Context context) {
        super(context);
        init();
    }

    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        TypedArray myOptions = getContext().obtainStyledAttributes(attrs, R.styleable.UnlockAppView, 0,
                                                                   0);
        // The finally block recycles the TypedArray even if reading the dimension throws.
        try {
            mMarginTopGift = (int) myOptions.getDimension(R.styleable.UnlockAppView_marginTopGift, 0);
        } finally {
            myOptions.recycle();
        }
        init();
    }

    /**
     * The order matters: initView needs the inflated layout, and initData inflates the input view
     * before initListener registers this view as its listener. initListener only reaches child
     * views that already exist at that point.
     */
    private void init() {
        mViewContainerRoot = inflateLayout();
        initView(mViewContainerRoot);
        initData();
        initListener();
        AdUtils.inflateSmartBannerAds(getContext(), findViewById(R.id.view_banner_ads_bottom), AdSize.SMART_BANNER, AdsId.bannerAds);
    }

    public View inflateLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_view_unlock_app, this, true);
    }

    private void initData() {
        mThemStyle = PreferenceHelper.getCurrentThemeStyle();
        Timber.i("mThemeStyle %s", mThemStyle);
        // If a theme from a separate installed package is selected but that package is gone, the
        // code falls back to the first default theme before loading.
        if ((mThemStyle == BaseTheme.TYPE_PATTERN || mThemStyle == BaseTheme.TYPE_PASSCODE) && !PreferenceHelper.isUseThemeDefault()) {
            String selectedThemePackage = PreferenceHelper.getApkThemeSelected();
            if (!AppUtils.isAppInstalled(getContext(), selectedThemePackage)) {
                resetToThemeDefault();
            }
        }
        // If loading or showing the theme throws, for example on a theme cast that does not match
        // the style, it switches to the default theme and retries once; a second failure
        // propagates.
        try {
            loadDataToUnLockView();
        } catch (Exception e) {
            resetToThemeDefault();
            loadDataToUnLockView();
        }

    }

    private void initListener() {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setOnPasswordListener(this);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setOnPasswordListener(this);
        }
    }

    private void initView(View rootView) {
        mImgBackground = rootView.findViewById(R.id.img_background);
    }

    private void loadDataToUnLockView() {
        theme = getCurrentTheme();
        showUnLockViewMatchStyleTheme();

    }

    /**
     * Picks the view by the stored style, so any other style value resets nothing; it expects the
     * matching view to be inflated already.
     */
    private void reset() {
        if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PATTERN) {
            mPatternViewWithIndicator.reset();
        } else if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.resetToDefault();
        }
    }

    /**
     * Only writes preferences; the theme must be reloaded through getCurrentTheme for the change
     * to show.
     */
    private void resetToThemeDefault() {
        PreferenceHelper.saveIsUseThemeDefault(true);
        PreferenceHelper.saveIndexUseThemeDefault(0);
    }

    /**
     * Every style other than passcode falls through to the pattern view.
     */
    private void showUnLockViewMatchStyleTheme() {
        Timber.w("showUnLockViewMatchStyleTheme " + "theme " + "style: %s", mThemStyle);
        if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PASSCODE) {
            showPasscodeView();
        } else {
            showPatternView();
        }
        setAdLockViewVisibility();
    }

    @Override
    public void onPasswordStart() {

    }

    @Override
    public void onPasswordDetected(final String password) {
        checkPassword(password);
    }

    @Override
    public void onPasswordInput(int numberOfPoints) {
    }

    /**
     * The whole string must match exactly. On a match the listener is told, the forgot button is
     * hidden and the input is cleared; otherwise the failure path runs.
     */
    public void checkPassword(String password) {
        if (password.equals(getSavedPassword())) {
            Timber.i("checkPassword successfully");
            onPasswordConfirmed(password);
            showBtnForgotPass(false);
            reset();
        } else {
            onPasswordNotCorrect();
        }
    }

    public String getSavedPassword() {
        return PreferenceHelper.getLockedPassword();
    }

    /**
     * Passes an empty message, unlike the fingerprint path, which passes the finger_not_match
     * text; it clears the input and then counts the attempt toward a selfie.
     */
    public void onPasswordNotCorrect() {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordNotCorrect("");
        }
        reset();
        handleCaptureSelfieOnPasswordNotCorrect();
    }

    public void onPasswordConfirmed(String password) {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordConfirmed(password);
        }
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }

    /**
     * The animation is posted so it runs after pending layout work. The runnable calls
     * getIconAppLocked again, so the icon is chosen by visibility at run time, and any exception
     * is only logged.
     */
    public void shakeIconLock() {
        try {
            getIconAppLocked().post(() -> getIconAppLocked().startAnimation(getAnimShake()));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Loaded once on first use and reused after that.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        }
        return animShake;
    }

    public T getCurrentTheme() {
        return (T) ThemeHelper.getInstance().getCurrentTheme();
    }

    /**
     * Prefers a visible pattern view, then a visible passcode view, and otherwise falls back to
     * the pattern view's icon even if that view is hidden.
     */
    public View getIconAppLocked() {
        if (mPatternViewWithIndicator != null && mPatternViewWithIndicator.getVisibility() == VISIBLE) {
            return this.mPatternViewWithIndicator.getIconAppLocked();
        } else if (mPasscodeViewWithIndicator != null && mPasscodeViewWithIndicator.getVisibility() == VISIBLE) {
            return mPasscodeViewWithIndicator.getIconAppLocked();
        } else {
            return mPatternViewWithIndicator.getIconAppLocked();
        }
    }

    /**
     * A fingerprint failure does not clear the pattern or passcode input, but it raises the same
     * counter.
     */
    public void onAuthFingerPrintFailed() {
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onPasswordNotCorrect(getContext().getString(R.string.finger_not_match));
        }
        handleCaptureSelfieOnPasswordNotCorrect();
    }

    /**
     * The counter goes up before the check, so with a threshold of 3 the third failure triggers a
     * capture, and so does each later one until a success or reset. The surface stub is inflated
     * only once, because a ViewStub is replaced on inflation, and the field is reused after that.
     */
    public void handleCaptureSelfieOnPasswordNotCorrect() {
        incorrectPasswordInputCount++;
        if (isNeedToCaptureSelfie(getContext(), incorrectPasswordInputCount) &&
                mOnSelfieCaptureRequest != null) {
            if (mSurfaceView == null) {
                ViewStub viewStub = findViewById(R.id.view_stub_surface);
                mSurfaceView = ((SurfaceView) viewStub.inflate());
            }
            mOnSelfieCaptureRequest.onSelfieCaptureRequest(mCamera, mSurfaceView);
        }

    }

    /**
     * Returns true only when the feature is enabled and the count has reached the threshold; with
     * a threshold of 2, counts 1, 2 and 3 give false, true and true.
     */
    public boolean isNeedToCaptureSelfie(Context context, int incorrectPasswordInputCount) {
        if (!PreferenceHelper.isEnableCaptureSelfieOnIncorrectPassword()) {
            return false;
        }
        boolean result = false;
        if (incorrectPasswordInputCount >= PreferenceHelper.getCountToCaptureSelfieOnIncorrectPassword()) {
            result = true;
        }
        return result;
    }

    /**
     * Unlike onPasswordConfirmed, it calls onAuthenSuccess without a password and leaves the
     * forgot button and the input as they are.
     */
    public void onAuthFingerPrintSuccess() {
        Timber.e("onAuthFingerPrintSuccess : %s", (mOnCheckAuthenUnlockListener == null ? "NULL" : "NOT NULL"));
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }

    /**
     * Also brings up the view for the current style, inflating it if needed and hiding the other
     * one.
     */
    public void setFingerGuideVisible(boolean isVisible) {
        Timber.e("setFingerGuideVisible: %s", isVisible + " | " + PreferenceHelper.getCurrentThemeStyle());
        if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PATTERN) {
            showPatternView();
            mPatternViewWithIndicator.setFingerGuideVisible(isVisible);
        } else {
            showPasscodeView();
            mPasscodeViewWithIndicator.setFingerGuideVisible(isVisible);
        }
    }

    public void stopAuthIfEnableFinger() {
        mMaxTimeTryAuthFingerPrint = 0;
        if (mFingerPrintSignal != null) {
            mFingerPrintSignal.cancel();
        }
    }

    /**
     * The listener goes only to the child for the current style; if the style is passcode but the
     * passcode view is not inflated, the pattern view receives it instead.
     */
    public void setOnPasswordCheckListener(CheckAuthenUnlockListener callback) {
        mOnCheckAuthenUnlockListener = callback;
        if (mPasscodeViewWithIndicator != null && PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);
        } else {
            mPatternViewWithIndicator.setOnPasswordCheckListener(mOnCheckAuthenUnlockListener);

        }
    }

    /**
     * For the passcode style only the passcode view is updated; otherwise every child that exists
     * gets the text.
     */
    public void setTextBtnForgotPass(String text) {
        // For passcode
        if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.setTextBtnForgotPass(text);
            return;
        }
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setTextBtnForgotPass(text);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setTextBtnForgotPass(text);
        }
    }

    /**
     * Only the view for the current style is updated.
     */
    public void showBtnForgotPass(boolean isShow) {
        if (isShow && isDisableActionOpenAndForgotPass) {
            return;
        }
        // For passcodes
        if (PreferenceHelper.getCurrentThemeStyle() == BaseTheme.TYPE_PASSCODE) {
            mPasscodeViewWithIndicator.showBtnForgotPass(isShow);
            return;
        }
        mPatternViewWithIndicator.showBtnForgotPass(isShow);
    }

    /**
     * Hides the forgot button, clears the input and zeroes both counters.
     */
    public void resetToDefault() {
        showBtnForgotPass(false);
        reset();
        mMaxTimeTryAuthFingerPrint = 0;
        incorrectPasswordInputCount = 0;
    }

    public void setIconAppLocked(Drawable iconApp) {
        if (mPatternViewWithIndicator != null) {
            mPatternViewWithIndicator.setIconAppLocked(iconApp);
        }
        if (mPasscodeViewWithIndicator != null) {
            mPasscodeViewWithIndicator.setIconAppLocked(iconApp);
        }
    }

    /**
     * A ViewStub can inflate only once, so later calls reuse the field and make it visible. The
     * theme and vibration setting are applied again on each call.
     */
    public void showPatternView() {
        if (mPatternViewWithIndicator == null) {
            mPatternViewWithIndicator = ((PatternViewWithIndicator) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_pattern)).inflate());
        } else {
            mPatternViewWithIndicator.setVisibility(VISIBLE);
        }
        mPatternViewWithIndicator.setTheme((PatternTheme) theme);
        mPatternViewWithIndicator.setEnableVibration(PreferenceHelper.getEnableVibration());
        MyThemeUtils.setVisibility(View.GONE, mPasscodeViewWithIndicator);
    }

    public void showPasscodeView() {
        if (mPasscodeViewWithIndicator == null) {
            mPasscodeViewWithIndicator = ((PasscodeViewWithIndicator) ((ViewStub) mViewContainerRoot
                    .findViewById(R.id.view_stub_passcode)).inflate());
        } else {
            mPasscodeViewWithIndicator.setVisibility(VISIBLE);
        }
        // The indicator length comes from the stored password split on commas, so "1,2,3,4" gives
        // 4 slots.
        mPasscodeViewWithIndicator.setPasswordLength(getSavedPassword().split(",").length);
        mPasscodeViewWithIndicator.setTheme((PasscodeTheme) theme);
        MyThemeUtils.setVisibility(View.GONE, mPatternViewWithIndicator);
    }

    /**
     * The ad overlay is inflated only when fingerprint auth is enabled and the app is not
     * purchased; its listener hides it again.
     */
    public void setAdLockViewVisibility() {

        if (Utils.isEnableAuthenFingerPrint(getContext()) && !Utils.isAppPurchased()) {
            final AdLockView adLockView = (AdLockView) ((ViewStub) mViewContainerRoot.findViewById(R.id.view_stub_ad_lock)).inflate();
            adLockView.setListener(() -> adLockView.setVisibility(View.GONE));
        }
    }

    /**
     * Fingerprint listening stops and the camera is released when the view leaves the window; a
     * failure to release is only logged.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAuthIfEnableFinger();
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnSelfieCaptureRequest(OnSelfieCaptureRequest callback) {
        this.mOnSelfieCaptureRequest = callback;
    }

    /**
     * Receives mCamera as it stands and the inflated surface used for the capture.
     */
    public interface OnSelfieCaptureRequest {
        void onSelfieCaptureRequest(Camera camera, SurfaceView surfaceView);
    }
}
