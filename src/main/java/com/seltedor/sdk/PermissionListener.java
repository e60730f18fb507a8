package com.seltedor.sdk;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface PermissionListener {
	/**
	 * 所有权限都已授权
	 */
	void onGranted();

	/**
	 * 被拒绝的权限
	 */
	void onDenied(List<String> deniedPermission);

	/**
	 * 被拒绝并勾选了不再提示的权限
	 */
	void onShouldShowRationale(List<String> shouldShowRationalePermission);
}
