/*
 * Shows the fingerprint step of setup: when the view is created it asks MyFingerPrintUtils for the
 * device's fingerprint status and sets the note, the enable button and the skip button to match.
 * The enable button opens the system security settings. Each onResume checks the status again, so
 * coming back with fingerprint READY_FOR_USE ends setup through
 * SetupActivity.establishedAndGoToMain, the same call the skip button makes. ButterKnife wires the
 * views and click handlers in onCreateView, and they are released through mUnbinder in onDestroy.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvevan.applock.R;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.utils.FingerPrintStatus;
import com.melvevan.applock.utils.MyFingerPrintUtils;
import com.multidots.fingerprintauth.FingerPrintUtils;

public class FingerPrintFragment extends BaseFragment {

	@BindView(R.id.tv_note)
	public TextView tvNote;
	@BindView(R.id.btn_enable)
	public Button btnEnable;
	@BindView(R.id.btn_not_now)
	public Button btnNotNow;
	/**
	 * Holds the ButterKnife binding created in onCreateView; its unbind throws if called a second
	 * time, so it must be released exactly once.
	 */
	public Unbinder mUnbinder;

	public FingerPrintFragment() {
	}

	/**
	 * Returns a new instance of this fragment.
	 */
	public static FingerPrintFragment newInstance() {
		FingerPrintFragment fragment = new FingerPrintFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@OnClick(R.id.btn_not_now)
	public void notUseFingerPrintNow() {
		((SetupActivity) getActivity()).establishedAndGoToMain();
	}

	@OnClick(R.id.btn_enable)
	public void useFingerPrint() {
		// Only leaves the app for system settings; the result is read in onResume when the user
		// comes back, not here.
		FingerPrintUtils.openSecuritySettings(getActivity());
	}

	@OnClick(R.id.btn_back)
	public void onClickBack() {
		((SetupActivity) getContext()).onBackPressed();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_finger_print, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		bindData();
		return view;
	}

	private void bindData() {
		//check is not support?
		FingerPrintStatus fingerPrintStatus = MyFingerPrintUtils.isFingerPrintStatus(getContext());
		// Only NOT_SUPPORT blocks enrolment; any other status, such as supported but not yet
		// enrolled, keeps the enable button active at full alpha.
		boolean isNotSupportFingerPrint = fingerPrintStatus == FingerPrintStatus.NOT_SUPPORT;
		tvNote.setText(isNotSupportFingerPrint ? R.string.your_device_not_support_finger_print : R.string.msg_unlock_with_fingerprint);
		btnEnable.setEnabled(!isNotSupportFingerPrint);
		// Example: NOT_SUPPORT gives a disabled enable button at alpha 0.5 and a skip button
		// reading OK, so the only way forward is finishing setup without fingerprint.
		btnEnable.setAlpha(isNotSupportFingerPrint ? 0.5f : 1.0f);
		btnNotNow.setText(isNotSupportFingerPrint ? R.string.action_ok : R.string.action_not_now);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUnbinder.unbind();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		FingerPrintStatus fingerPrintStatus = MyFingerPrintUtils.isFingerPrintStatus(getActivity());
		if (fingerPrintStatus == FingerPrintStatus.READY_FOR_USE) {
			((SetupActivity) getActivity()).establishedAndGoToMain();
		}
	}
}
