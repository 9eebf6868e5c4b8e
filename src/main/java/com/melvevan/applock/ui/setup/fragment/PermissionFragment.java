/*
 * Shows the required permissions as a list of PermissionInfo cards built from
 * PermissionUtils.PERMISSION_LIST, each with a title, a description and a grant state. initViews
 * sets up the RecyclerView and the OK button, and onActivityCreated fills the list the adapter was
 * given. Tapping a card requests that permission or opens the matching settings screen. onResume
 * checks every grant again and enables OK only when all are granted, and OK hands control to
 * SetupActivity.goToNextStep.
 */
package com.melvevan.applock.ui.setup.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevan.applock.R;
import com.melvevan.applock.data.model.PermissionInfo;
import com.melvevan.applock.ui.base.BaseFragment;
import com.melvevan.applock.ui.setup.SetupActivity;
import com.melvevan.applock.utils.AppUtils;
import com.melvevan.applock.utils.ChinaDeviceUtils;
import com.melvevan.applock.utils.PermissionUtils;
import com.melvevan.applock.utils.SystemWindowUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import timber.log.Timber;

public class PermissionFragment extends BaseFragment implements View.OnClickListener,
		PermissionListAdapter.ItfPermissionListener {
	public RecyclerView mPermissionListView;
	public PermissionListAdapter permissionListAdapter;
	/**
	 * The same list instance is passed to the adapter in initViews; it is filled in
	 * onActivityCreated, after onCreateView, and its grant states are refreshed in onResume.
	 */
	public ArrayList<PermissionInfo> permissionInfoList = new ArrayList<>();
	public Button btnOK;

	private PermissionInfo createPermissionInfo(String permissionId) {
		PermissionInfo permissionInfo = new PermissionInfo();
		permissionInfo.permissionId = permissionId;
		setPermissionTitleAndDes(permissionInfo);
		return permissionInfo;
	}

	private void gotoNextStep() {
		((SetupActivity) getActivity()).goToNextStep();
	}

	public static PermissionFragment newInstance() {
		PermissionFragment fragment = new PermissionFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	private void setPermissionTitleAndDes(PermissionInfo info) {
		// This grant state holds only until the next onResume, which overwrites it for every
		// entry.
		info.isGranted = PermissionUtils.isGrantPermission(getActivity(), info.permissionId);
		// The app label is used only to fill the usage-access description.
		String appName = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
		if (TextUtils.equals(info.permissionId, Manifest.permission.CAMERA)) {
			info.permissionName = getString(R.string.camera_permission_title);
			info.permissionDescription = getString(R.string.camera_permission_desc);
		} else if (TextUtils.equals(info.permissionId, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			info.permissionName = getString(R.string.storage_permission_title);
			info.permissionDescription = getString(R.string.storage_permission_desc);
		} else if (TextUtils.equals(info.permissionId, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
			info.permissionName = getString(R.string.system_alert_window_title);
			info.permissionDescription = getString(R.string.system_alert_window_desc);
		} else if (TextUtils.equals(info.permissionId, PermissionUtils.MELVEVAN_PERMISSION_USAGE_ACCESS_SETTINGS)) {
			info.permissionName = getString(R.string.enable_user_access);
			// Every literal %s in the string is replaced with the app label; for a label X, "allow
			// %s" becomes "allow X".
			info.permissionDescription = getString(R.string.msg_guide_enable_usage_access).replace("%s", appName);
		}
	}

	public void initViews(View view) {
		mPermissionListView = view.findViewById(R.id.rv_permission);
		btnOK = view.findViewById(R.id.permission_ok);
		btnOK.setOnClickListener(this);
		permissionListAdapter = new PermissionListAdapter(permissionInfoList, getContext());

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		permissionListAdapter.setItfPermissionListener(this);
		mPermissionListView.setLayoutManager(linearLayoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
				DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
		mPermissionListView.addItemDecoration(dividerItemDecoration);
		mPermissionListView.setAdapter(permissionListAdapter);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is cleared first, so a view recreated on the same instance lists each
		// permission once.
		permissionInfoList.clear();
		for (String permissionId : PermissionUtils.PERMISSION_LIST) {
			permissionInfoList.add(createPermissionInfo(permissionId));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.permission_ok:
				gotoNextStep();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_request_permission, container, false);
		initViews(view);
		return view;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onPermissionCardClick(PermissionInfo info) {
		if (TextUtils.equals(info.permissionId, PermissionUtils.MELVEVAN_PERMISSION_USAGE_ACCESS_SETTINGS)) {
			AppUtils.startUsageAccessSettings(getActivity());
		} else if (TextUtils.equals(info.permissionId, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
			// The overlay check runs 500 ms later on the looper of the calling thread, because the
			// no-argument Handler binds to that looper.
			new Handler().postDelayed(() ->
					SystemWindowUtils.checkForEnableFloatWindowPermissionsWithoutDialog(getActivity()), 500);
		} else if (TextUtils.equals(info.permissionId, Manifest.permission.CAMERA)) {
			RxPermissions rxPermissions = new RxPermissions(this);
			// Both permission callbacks only set info.isGranted and do not notify the adapter; the
			// cards and the OK button are recomputed in onResume.
			rxPermissions
					.request(Manifest.permission.CAMERA)
					.subscribe(granted -> {
						if (granted) {
							info.isGranted = true;
						} else {
							info.isGranted = false;
							Timber.e("camera permission denied");
						}
					});
		} else if (TextUtils.equals(info.permissionId, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			RxPermissions rxPermissions = new RxPermissions(this);
			rxPermissions
					.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.subscribe(granted -> {
						if (granted) {
							info.isGranted = true;
						} else {
							info.isGranted = false;
							Timber.e("storage permission denied");
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This check only triggers the ChinaDeviceUtils call; the OK button's state comes from the
		// loop below.
		if (AppUtils.isEnabledUseDataAccess(context)) {
			ChinaDeviceUtils.checkEnableRestartService(getActivity());
		}
		// Starts true, so an empty list enables OK; any one ungranted entry disables it, so three
		// of four granted leaves OK disabled.
		boolean isEnableOkButton = true;
		for (PermissionInfo info : permissionInfoList) {
			info.isGranted = PermissionUtils.isGrantPermission(getActivity(), info.permissionId);
			if (!info.isGranted) {
				isEnableOkButton = false;
			}
		}
		btnOK.setEnabled(isEnableOkButton);
		// Redraws every card with the grant states just checked.
		permissionListAdapter.notifyDataSetChanged();

	}
}
