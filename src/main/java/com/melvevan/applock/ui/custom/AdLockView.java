/*
 * Inflates the ad lock layout into this RelativeLayout, hands clicks on its switch-password image
 * to an optional listener, and loads a medium-rectangle banner into the layout's ad container. The
 * listener can be set at any time after construction, and clicks that arrive before then do
 * nothing.
 */
package com.melvevan.applock.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.melvevan.applock.R;
import com.melvevan.applock.utils.AdUtils;
import com.melvevan.applock.utils.AdsId;

public class AdLockView extends RelativeLayout {
    public Listener listener;

    public AdLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ads_lock, this);
        view.findViewById(R.id.img_switch_password).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickSwitchPassword();
            }
        });

        // The ad request is made during construction, so each AdLockView created starts its own ad
        // load.
        AdUtils.inflateSmartBannerAds(getContext(), view.findViewById(R.id.fl_medium_ad_container_lock), AdSize.MEDIUM_RECTANGLE, AdsId.mediumAds);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onClickSwitchPassword();
    }
}
