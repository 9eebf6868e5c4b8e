/*
 * Runs the setup step that collects usage access and the storage and camera runtime permissions
 * before the user may continue. The usage-access button opens system settings, and the two
 * permission buttons request permissions through RxPermissions. onResume reads each grant from the
 * system again, shows granted buttons as disabled, and unlocks the submit layout only when all
 * three flags are true. The submit layout then calls SetupActivity.goToNextStep. Views are bound
 * in onCreateView and unbound in onDestroyView, so the helpers that touch views are valid only
 * between those two calls.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.ChinaDeviceUtils;
import com.melvevan.applock.utils.IntentConstants;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utility.RuntimePermissions;

import timber.log.Timber;

public class GrantAccessFragment extends BaseFragment implements View.OnClickListener {

	@BindView(R.id.btn_turn_on_use_access)
	public Button btnTurnOnUseAccess;
	@BindView(R.id.layout_enable_access_container)
	public View layoutGrandAccessContainer;
	@BindView(R.id.tv_title_enable_access)
	public TextView tvTitleEnableAccess;
	@BindView(R.id.btn_grant_storage_permission)
	public Button btnGrantStoragePermission;
	@BindView(R.id.btn_grant_camera_permission)
	public Button btnGrantCameraPermission;
	public Unbinder unbinder;
	@BindView(R.id.layout_submit)
	public LinearLayout layoutSubmit;
	/**
	 * Read from the arguments in onCreate; stays false when there are no arguments or the key is
	 * missing.
	 */
	public boolean mIsSupportFingerprint;
	/**
	 * The three grant flags are set to true by onResume's system checks or by the permission
	 * callbacks; only the callbacks set them back to false.
	 */
	public boolean isUsageAccessGranted = false;
	public boolean isStoragePermissionGranted = false;
	public boolean isCameraPermissionGranted = false;

	public GrantAccessFragment() {
	}

	public static GrantAccessFragment newInstance(boolean isSupportFingerprint) {
		GrantAccessFragment fragment = new GrantAccessFragment();
		Bundle args = new Bundle();
		args.putBoolean(IntentConstants.IS_SUPPORT_FINGER_PRINT, isSupportFingerprint);
		fragment.setArguments(args);
		return fragment;
	}

	private void gotoNextStep() {
		((SetupActivity) getActivity()).goToNextStep();
	}

	@SuppressLint({"CheckResult", "ClickableViewAccessibility"})
	private void initView(View view) {
		Timber.i("onResume");
		unbinder = ButterKnife.bind(this, view);
		// Already-granted usage access shows as disabled as soon as the view is built; onResume
		// repeats this check and is where the flag is recorded.
		if (AppUtils.isEnabledUseDataAccess(context)) {
			setTurnOnButtonEnableState(false);
			ChinaDeviceUtils.checkEnableRestartService(getActivity());
		}
		setGrantUsageAccessVisibility();
	}

	/**
	 * The unclickable background is applied for either value of enabled, and the text changes only
	 * when disabling, so passing true does not restore the button's original look; the other two
	 * state helpers behave the same way.
	 */
	private void setGrantCameraPermissionState(boolean enabled) {
		btnGrantCameraPermission.setEnabled(enabled);
		btnGrantCameraPermission.setClickable(enabled);
		btnGrantCameraPermission.setBackgroundResource(R.drawable.ripple_unlickable_button);
		if (!enabled) {
			btnGrantCameraPermission.setText(getString(R.string.msg_granted));
			btnGrantCameraPermission.setAllCaps(true);
		}
	}

	private void setGrantStoragePermissionState(boolean enabled) {
		btnGrantStoragePermission.setEnabled(enabled);
		btnGrantStoragePermission.setClickable(enabled);
		btnGrantStoragePermission.setBackgroundResource(R.drawable.ripple_unlickable_button);
		if (!enabled) {
			btnGrantStoragePermission.setText(getString(R.string.msg_granted));
			btnGrantStoragePermission.setAllCaps(true);
		}
	}

	private void setGrantUsageAccessVisibility() {
		// Below Lollipop the whole usage-access block is hidden.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			layoutGrandAccessContainer.setVisibility(View.GONE);
		} else {
			layoutGrandAccessContainer.setVisibility(View.VISIBLE);
		}
	}

	private void setTurnOnButtonEnableState(boolean isEnable) {
		btnTurnOnUseAccess.setEnabled(isEnable);
		btnTurnOnUseAccess.setClickable(isEnable);
		btnTurnOnUseAccess.setBackgroundResource(R.drawable.ripple_unlickable_button);
		if (!isEnable) {
			btnTurnOnUseAccess.setText(getString(R.string.enabled));
			btnTurnOnUseAccess.setAllCaps(true);
		}
	}

	@SuppressLint("CheckResult")
	@OnClick({R.id.btn_turn_on_use_access, R.id.layout_submit, R.id.btn_grant_storage_permission, R.id.btn_grant_camera_permission})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_turn_on_use_access:
				AppUtils.startUsageAccessSettings(getActivity());
				break;
			case R.id.layout_submit:
				gotoNextStep();
				break;
			case R.id.btn_grant_storage_permission:
				RxPermissions storageRxPermission = new RxPermissions(this);
				// The callback only updates the flag; the submit layout's state is recomputed only
				// in onResume.
				storageRxPermission
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(granted -> {
							if (granted) {
								isStoragePermissionGranted = true;
							} else {
								isStoragePermissionGranted = false;
								Timber.e("storage permission denied");
							}
						});
				break;
			case R.id.btn_grant_camera_permission:
				RxPermissions cameraRxPermission = new RxPermissions(this);
				// Asks for storage and camera together, and RxPermissions emits true only when
				// every requested permission is granted.
				cameraRxPermission
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
						.subscribe(granted -> {
							if (granted) {
								isCameraPermissionGranted = true;
							} else {
								isCameraPermissionGranted = false;
								Timber.e("camera permission denied");
							}
						});
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mIsSupportFingerprint = getArguments().getBoolean(IntentConstants.IS_SUPPORT_FINGER_PRINT, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grant_access, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each grant is read from the system on every resume, so a grant made in settings or in a
		// dialog shows up here; a revoked grant leaves an earlier true flag unchanged.
		if (AppUtils.isEnabledUseDataAccess(context)) {
			isUsageAccessGranted = true;
			setTurnOnButtonEnableState(false);
			ChinaDeviceUtils.checkEnableRestartService(getActivity());
		}
		if (RuntimePermissions.checkAccessStoragePermission(context)) {
			isStoragePermissionGranted = true;
			setGrantStoragePermissionState(false);
		}
		if (RuntimePermissions.checkAccessCameraPermission(context)) {
			isCameraPermissionGranted = true;
			setGrantCameraPermissionState(false);
		}
		// Example: usage access and storage granted but camera not leaves the submit layout
		// disabled, not clickable and with the unclickable background.
		if (isUsageAccessGranted && isStoragePermissionGranted && isCameraPermissionGranted) {
			layoutSubmit.setBackgroundResource(R.drawable.ripple_pink_rounded_max);
			layoutSubmit.setClickable(true);
			layoutSubmit.setEnabled(true);
		} else {
			layoutSubmit.setBackgroundResource(R.drawable.ripple_unlickable_button);
			layoutSubmit.setClickable(false);
			layoutSubmit.setEnabled(false);
		}
	}
}
