package com.melvevan.applock.ui.forgot_pass;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.utils.Constants;
import com.melvevan.applock.utils.IntentConstants;

/**
 * Reuses the setup flow to choose a new password after verification.
 */
public class ResetPassActivity extends SetupActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void goToNextStep() {
        // The permissions page goes on to the password page; only a saved password ends the reset.
        if (mViewPager.getCurrentItem() < fragments.indexOf(setupPasswordFragment)) {
            super.goToNextStep();
        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(Constants.EXTRA_OPEN_RESET_PASS_FROM_SERVICE, false)) {
            // When opened from the service, the lock view is dismissed and every activity in the
            // task is closed so the user goes back to the locked app.
            sendBroadcast(new Intent(IntentConstants.INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS));
            ActivityCompat.finishAffinity(this);
        } else {
            startActivityClearTask(mainActivity());
        }

    }
}
