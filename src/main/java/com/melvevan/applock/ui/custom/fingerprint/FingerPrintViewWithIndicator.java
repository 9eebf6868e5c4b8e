/*
 * Composite fingerprint unlock view: it inflates a layout into itself, animates the fingerprint
 * icon in, and serves as the FingerPrintAuthCallback for a FingerPrintAuthHelper it creates only
 * when AppUtils reports fingerprint use enabled. A successful scan goes to the
 * OnFingerPrintListener, then to the CheckAuthenUnlockListener, then onto the default EventBus as
 * Event.FINGER_AUTH_SUCCESS; a failure reaches only the OnFingerPrintListener. Callers start and
 * stop scanning with startAuthFinger and stopAuthFinger. setStatusAuthenText shows a timed message
 * with an error icon until resetStatusAuthen restores the default.
 */
package com.melvevan.applock.ui.custom.fingerprint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.setup.fragment.setup_password.CheckAuthenUnlockListener;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Event;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FingerPrintViewWithIndicator extends RelativeLayout implements FingerPrintAuthCallback {
    public OnFingerPrintListener mListener;
    public View viewContainer;
    public ImageView imvAppLocked;
    public TextView tvTitleLocked;
    public TextView tvStatusAuthen;
    public ImageView imvFingerPrint;
    public Button btnBack;
    public FingerPrintAuthHelper mFingerPrintAuthHelper = null;
    public boolean isAlwaysHideIconAndBtnForgotPass = false;
    public CheckAuthenUnlockListener mOnCheckAuthenUnlockListener;

    public FingerPrintViewWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs from the constructor and calls the overridable inflateLayout, so a subclass
        // override runs before the subclass's own fields are initialized and must not depend on
        // them.
        init();
    }

    private void init() {
        View view = inflateLayout();
        viewContainer = view.findViewById(R.id.view_container);
        imvAppLocked = view.findViewById(R.id.imv_app_locked);
        tvTitleLocked = view.findViewById(R.id.tv_title_locked);

        tvStatusAuthen = view.findViewById(R.id.tv_status_authen);
        tvStatusAuthen.setVisibility(INVISIBLE);

        imvFingerPrint = view.findViewById(R.id.imv_fingerprint);
        // The icon becomes visible 50 ms after construction and then fades and grows in over 250
        // ms.
        imvFingerPrint.postDelayed(() -> {
            imvFingerPrint.setVisibility(VISIBLE);
            scaleAlphaAnimation(imvFingerPrint, true, 250);
        }, 50);

        btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener((v) -> backToOtherAuthenUnlock());
    }

    public View inflateLayout() {
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so the
        // findViewById calls in init find them.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_fingerprint_with_indicator, this);
    }

    public void backToOtherAuthenUnlock() {
        if (mListener != null) {
            mListener.onBackToOtherUnLock();
        }
    }

    public View getIconAppLocked() {
        return imvAppLocked;
    }

    /**
     * Creates the helper only while fingerprint use is enabled, then hands off to startAuthFinger,
     * which starts the scan once a helper exists.
     */
    public void initFingerPrintAndStartAuth() {
        initFingerPrintAuthHelper();
        startAuthFinger();
    }

    public void initFingerPrintAuthHelper() {
        if (AppUtils.isEnableUseFingerPrint(getContext())) {
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Timber.e("onAuthFailed - errorCode: %s", errorCode);
        // Failures reach only mListener; the unlock listener and the event bus hear about success
        // alone.
        if (mListener != null) {
            mListener.onAuthFingerPrintFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Timber.e("onAuthSuccess");
        if (mListener != null) {
            mListener.onAuthFingerPrintSuccess();
        }
        if (mOnCheckAuthenUnlockListener != null) {
            mOnCheckAuthenUnlockListener.onAuthenSuccess();
        }
        // Posted after both listeners have run, so bus subscribers are notified last.
        EventBus.getDefault().post(Event.FINGER_AUTH_SUCCESS);
    }

    @Override
    public void onBelowMarshmallow() {
        // This and the next two callbacks only log, so no listener learns that the device is below
        // Marshmallow, lacks fingerprint hardware or has no enrolled fingerprint.
        Timber.e("onBelowMarshmallow");
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        Timber.e("onNoFingerPrintHardwareFound");
    }

    @Override
    public void onNoFingerPrintRegistered() {
        Timber.e("onNoFingerPrintRegistered");
    }

    /**
     * AnimationSet(true) makes the alpha and scale parts share one interpolator and the given
     * duration. Showing fades from 0 to 1 while growing from 80% to full size; hiding fades out
     * while shrinking to zero. The scale pivots on the view's top-left corner, which is the
     * ScaleAnimation default.
     */
    public void scaleAlphaAnimation(View view, boolean isShow, long duration) {
        AnimationSet animationSet = new AnimationSet(true);
        if (isShow) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            animationSet.addAnimation(alphaAnimation);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f);
            animationSet.addAnimation(scaleAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            animationSet.addAnimation(alphaAnimation);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0);
            animationSet.addAnimation(scaleAnimation);
        }
        animationSet.setDuration(duration);
        view.startAnimation(animationSet);
    }

    public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtnForgotPass) {
        isAlwaysHideIconAndBtnForgotPass = alwaysHideIconAndBtnForgotPass;
        // Passing false only records the flag; views hidden by an earlier true call stay
        // invisible.
        if (isAlwaysHideIconAndBtnForgotPass) {
            if (imvAppLocked != null) {
                imvAppLocked.setVisibility(INVISIBLE);
            }
            if (tvTitleLocked != null) {
                tvTitleLocked.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Applies the drawable to the inner container instead of this layout, so the container's
        // bounds decide where the background shows.
        viewContainer.setBackgroundDrawable(background);
    }

    public void setIconLocked(Drawable icon) {
        imvAppLocked.setImageDrawable(icon);
    }

    public void setOnFingerPrintListener(OnFingerPrintListener listener) {
        mListener = listener;
    }

    public void setOnPasswordCheckListener(CheckAuthenUnlockListener onPasswordCheckListener) {
        mOnCheckAuthenUnlockListener = onPasswordCheckListener;
    }

    public void setStatusAuthenText(String text) {
        setStatusAuthenText(text, 2000);
    }

    public void setStatusAuthenText(String text, long duration) {
        tvStatusAuthen.setText(text);
        // The show animation runs only for the first of back-to-back messages; a new message that
        // arrives while one is showing just replaces the text.
        if (tvStatusAuthen.getVisibility() != VISIBLE) {
            scaleAlphaAnimation(tvStatusAuthen, true);
        }
        tvStatusAuthen.setVisibility(VISIBLE);
        imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fingerprint_error_small));
        // A newer message drops the pending reset of an earlier one, so each shows its full
        // duration.
        tvStatusAuthen.removeCallbacks(resetStatusAuthen);
        // Example: with the default duration, a message at 0 ms and another at 1500 ms leave a
        // single reset at 3500 ms.
        tvStatusAuthen.postDelayed(resetStatusAuthen, duration);
    }

    /**
     * Blanks and hides the status line and restores the default fingerprint icon; it runs on
     * tvStatusAuthen's handler once the duration has passed.
     */
    public final Runnable resetStatusAuthen = () -> {
        tvStatusAuthen.setText("");
        tvStatusAuthen.setVisibility(INVISIBLE);
        imvFingerPrint.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fingerprint_default_small));
    };

    public void setTextBtnBack(String text) {
        btnBack.setText(text);
    }

    /**
     * Same effect as the three-argument overload but with a fixed 200 ms duration;
     * setStatusAuthenText uses it for the status line.
     */
    public void scaleAlphaAnimation(View view, boolean isShow) {
        AnimationSet animationSet = new AnimationSet(true);
        if (isShow) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            animationSet.addAnimation(alphaAnimation);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f);
            animationSet.addAnimation(scaleAnimation);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            animationSet.addAnimation(alphaAnimation);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0);
            animationSet.addAnimation(scaleAnimation);
        }
        animationSet.setDuration(200);
        view.startAnimation(animationSet);
    }

    /**
     * If no helper exists, the view tries to create one and start again. If a scan is already
     * running, it also falls to the re-init branch. Both happen only while fingerprint use is
     * enabled; otherwise nothing starts.
     */
    public void startAuthFinger() {
        if (mFingerPrintAuthHelper != null && !mFingerPrintAuthHelper.isScanning()) {
            Timber.e("startAuthFinger");
            mFingerPrintAuthHelper.startAuth();
        } else if (AppUtils.isEnableUseFingerPrint(getContext())) {
            initFingerPrintAndStartAuth();
        }
    }

    public void stopAuthFinger() {
        Timber.e("stopAuthFinger");
        // With no helper, as when fingerprint use was disabled, stopping does nothing.
        if (mFingerPrintAuthHelper != null) {
            mFingerPrintAuthHelper.stopAuth();
        }
    }

    /**
     * Set through setOnFingerPrintListener; each call to it in this view is skipped while the
     * listener is null.
     */
    public interface OnFingerPrintListener {
        void onAuthFingerPrintFailed(int errorCode, String message);

        void onAuthFingerPrintSuccess();

        void onBackToOtherUnLock();
    }
}
