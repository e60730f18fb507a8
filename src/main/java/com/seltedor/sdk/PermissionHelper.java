/*
 * Requests the runtime permissions a caller lists that are not yet granted. requestPermissions
 * drops the granted ones and, if any remain, adds a headless PermissionFragment that carries the
 * listener and the missing list. The fragment issues the system request in its onCreate. When the
 * answer arrives, it removes itself and reports the outcome through PermissionListener.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限；结果由一个不显示界面的Fragment接收，调用方的Activity不必处理onRequestPermissionsResult
 */
public class PermissionHelper {
	private static final String TAG = "appsdk";
	private static final String FRAGMENT_TAG = "PermissionHelper";
	private Activity activity;

	public PermissionHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * If the array is empty, or every permission in it is already granted, onGranted is called at
	 * once and no fragment is added.
	 */
	public void requestPermissions(String[] permissions, PermissionListener listener) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			listener.onGranted();
			return;
		}
		Log.d(TAG, "requestPermissions " + missing);
		PermissionFragment fragment = new PermissionFragment();
		fragment.listener = listener;
		fragment.permissions = missing.toArray(new String[0]);
		// Both fields must be set before this line because onCreate reads them. commitNow applies
		// the add synchronously instead of queueing it.
		activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
	}

	/**
	 * 向系统申请权限并接收结果
	 */
	public static class PermissionFragment extends Fragment {
		private static final int REQUEST_CODE = 1;
		private PermissionListener listener;
		private String[] permissions;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions != null) {
				requestPermissions(permissions, REQUEST_CODE);
			}
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// 申请被中断时结果为空，此时不回调
			if (requestCode != REQUEST_CODE || listener == null || grantResults.length == 0) {
				return;
			}
			List<String> denied = new ArrayList<String>();
			List<String> rationale = new ArrayList<String>();
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					continue;
				}
				// 拒绝后不再需要解释，说明用户勾选了不再提示
				if (shouldShowRequestPermissionRationale(permissions[i])) {
					denied.add(permissions[i]);
				} else {
					rationale.add(permissions[i]);
				}
			}
			// commitAllowingStateLoss lets the removal go through even after the activity has
			// saved its state, where commit would throw.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			// If everything is granted, only onGranted fires. Otherwise onDenied fires and then
			// onShouldShowRationale, each only when its list is non-empty. For example, if a is
			// denied with rationale still shown and b is denied without, the listener gets
			// onDenied([a]) and then onShouldShowRationale([b]).
			if (denied.isEmpty() && rationale.isEmpty()) {
				listener.onGranted();
				return;
			}
			if (!denied.isEmpty()) {
				listener.onDenied(denied);
			}
			if (!rationale.isEmpty()) {
				listener.onShouldShowRationale(rationale);
			}
		}
	}
}
