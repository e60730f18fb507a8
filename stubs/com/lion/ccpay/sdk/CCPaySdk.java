/* Stand-in for the third-party login/pay SDK (not the real SDK): written from CCSdk's calls only.
 * Sign-in is a plain account-name dialog, billing always answers unpaid, and the lifecycle calls only log. */
package com.lion.ccpay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lion.ccpay.bean.PlayUserInfo;
import com.lion.ccsdk.SdkExitAppListener;
import com.lion.ccsdk.SdkLoginListener;
import com.lion.ccsdk.SdkLogoutListener;
import com.lion.ccsdk.SdkPayListener;
import com.lion.ccsdk.SdkUser;

import java.util.UUID;

public class CCPaySdk {
	private static final String TAG = "CCPaySdk";
	private static CCPaySdk instance;
	private SdkLogoutListener logoutListener;
	// The billing stand-in takes no money, so every order answers unpaid.
	private boolean paid = false;

	public static CCPaySdk getInstance() {
		if (instance == null)
			instance = new CCPaySdk();
		return instance;
	}

	private CCPaySdk() {
	}

	public void init(Activity activity) {
		Log.d(TAG, "init");
	}

	/**
	 * A plain login screen: one account-name field, "登录" and "取消".
	 */
	public void login(Activity activity, boolean autoLogin, final SdkLoginListener listener) {
		Log.d(TAG, "login autoLogin=" + autoLogin);
		final EditText name = new EditText(activity);
		name.setHint("账号");
		new AlertDialog.Builder(activity)
				.setTitle("登录")
				.setView(name)
				.setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String userName = name.getText().toString().trim();
						if (userName.isEmpty()) {
							listener.onLoginFail("账号不能为空");
							return;
						}
						SdkUser user = new SdkUser();
						user.userName = userName;
						user.uid = UUID.nameUUIDFromBytes(userName.getBytes()).toString();
						user.token = UUID.randomUUID().toString();
						listener.onLoginSuccess(user);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onLoginCancel();
					}
				})
				.show();
	}

	/**
	 * A small floating "注销" button over the activity's content; pressing it logs the user out.
	 */
	public void showFloating(Activity activity) {
		Button button = new Button(activity);
		button.setText("注销");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout(null);
			}
		});
		ViewGroup content = activity.findViewById(android.R.id.content);
		content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	public void setOnLoginOutListener(SdkLogoutListener listener) {
		this.logoutListener = listener;
	}

	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		if (logoutListener != null) {
			logoutListener.onLoginOut();
		}
	}

	public void pay4OLGame(Activity activity, String partnerTransactionNo, String productID, String productName,
			String productPrice, String partyID, PlayUserInfo playUserInfo, SdkPayListener listener) {
		Log.d(TAG, "pay " + partnerTransactionNo + " " + productID + " " + productName + " " + productPrice
				+ " " + partyID + " " + playUserInfo);
		if (paid) {
			listener.onPayResult(200, "已支付", productPrice);
		} else {
			listener.onPayResult(201, "未支付", productPrice);
		}
	}

	public void submitExtraData(PlayUserInfo playUserInfo) {
		Log.d(TAG, "submitExtraData " + playUserInfo);
	}

	public void exitApp(Activity activity, boolean showDialog, SdkExitAppListener listener) {
		Log.d(TAG, "exitApp");
		listener.onExitApp();
	}

	public void killApp(Activity activity) {
		Log.d(TAG, "killApp: the app would end here");
	}

	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate " + activity);
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart " + activity);
	}

	public void onResume(Activity activity) {
		Log.d(TAG, "onResume " + activity);
	}

	public void onPause(Activity activity) {
		Log.d(TAG, "onPause " + activity);
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop " + activity);
	}

	public void onRestart(Activity activity) {
		Log.d(TAG, "onRestart " + activity);
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy " + activity);
	}

	public void handleIntent(Activity activity, Intent intent) {
		Log.d(TAG, "handleIntent " + intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
