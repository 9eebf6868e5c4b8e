/*
 * ButterKnife binds the five views when the view is created. The rating listener enables Submit
 * once a rating above zero is chosen and switches the prompt between store and feedback wording.
 * One click handler serves all three buttons and closes the dialog each time, except for a Submit
 * with no rating. Utils keeps the rated flag that stops further asks, and onDestroyView unbinds
 * the views.
 */
package com.melvevan.applock.ui.custom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.settings.SettingsHelper;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.Utils;

/**
 * Asks the user to rate the app. Submitting 4 or 5 stars opens the app's store page, fewer stars
 * open the feedback mail; either way, and on "no thanks", the user is not asked again. "Later"
 * only closes the dialog.
 */
public class RateAppDialog extends NoTitleDialogFragment {
    /**
     * Ratings at or above this value go to the store: 4 opens the store page, while 3 opens the
     * feedback mail.
     */
    public static final int MIN_STORE_RATING = 4;

    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.btn_later)
    public Button btnLater;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.tv_rate_text)
    public TextView tvRateText;

    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Submit starts disabled because the bar begins with no rating.
        btnSubmit.setEnabled(false);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            btnSubmit.setEnabled(rating > 0);
            if (rating >= MIN_STORE_RATING) {
                tvRateText.setText("Thank you! Please rate us on the store too.");
            } else if (rating > 0) {
                tvRateText.setText("Sorry to hear that. Tell us what to improve.");
            }
        });
        return view;
    }

    /**
     * Later has no case of its own, so it only reaches dismiss() and does not set the rated flag.
     */
    @OnClick({R.id.btn_later, R.id.btn_cancel, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                Utils.setIsUserAlreadyRatedApp(true);
                break;
            case R.id.btn_submit:
                // This guards a click that arrives with no rating; returning here keeps the dialog
                // open.
                if (ratingBar.getRating() <= 0) {
                    return;
                }
                // The flag is set before either screen opens, so the user is not asked again
                // whichever screen follows.
                Utils.setIsUserAlreadyRatedApp(true);
                if (ratingBar.getRating() >= MIN_STORE_RATING) {
                    AppUtils.openAppInStore(requireActivity(), requireActivity().getPackageName());
                } else {
                    SettingsHelper.sendFeedback(requireActivity());
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views, and nulling the field makes a second call skip the
        // unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
