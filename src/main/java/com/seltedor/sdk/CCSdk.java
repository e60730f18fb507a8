/*
 * Bridges a game to CCPaySdk through a singleton created on first use. init stores the activity
 * and registers an IActivityListener with Lksdk, so the host activity's lifecycle calls, forwarded
 * by Lksdk, reach CCPaySdk; the first init also initialises CCPaySdk and installs a logout
 * handler. login, pay, logout and exitGame call CCPaySdk with the stored activity and report each
 * outcome to the LksdkListener stored by the matching setter, as a string or, for logout, a bare
 * Object. Successful login data is cached for the getters, and role data is cached by
 * setGameRoleInfo. The listener setters and init have to run before the other calls.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.lion.ccpay.bean.PlayUserInfo;
import com.lion.ccpay.sdk.CCPaySdk;
import com.lion.ccsdk.SdkExitAppListener;
import com.lion.ccsdk.SdkLoginListener;
import com.lion.ccsdk.SdkLogoutListener;
import com.lion.ccsdk.SdkPayListener;
import com.lion.ccsdk.SdkUser;
import com.seltedor.onego.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CCSdk {
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static CCSdk instance;
	/**
	 * Set by the first init, so later init calls only replace the activity.
	 */
	private boolean inited = false;
	/**
	 * Passed to every CCPaySdk call and read again inside each callback, so callbacks use
	 * whichever activity init or refreshContext stored last.
	 */
	private Activity activity;
	private LksdkListener mInitListener;
	private LksdkListener mPayListener;
	private LksdkListener mLoginListener;
	private LksdkListener mLogoutListener;
	private LksdkListener mExitListener;
	/**
	 * Filled by a successful login callback; they stay null until then, and nothing in the shown
	 * code clears them on logout.
	 */
	private String loginUserName;
	private String loginUid;
	private String loginToken;

	/**
	 * Cached by the ten-argument setGameRoleInfo and read by getPlayUserInfo.
	 */
	private String serverId;
    private String serverName;
	private String roleId;
    private String roleName;

    /**
     * Registered with Lksdk by init and refreshContext; each method passes one lifecycle event to
     * CCPaySdk together with the current activity.
     */
    private IActivityListener mIActivityListener = new IActivityListener() {

		@Override
		public void onCreate() {
			CCPaySdk.getInstance().onCreate(activity);
			CCPaySdk.getInstance().showFloating(activity);// 显示悬浮按钮

		}

		@Override
		public void onPause() {
			CCPaySdk.getInstance().onPause(activity);

		}

		@Override
		public void onResume() {
			CCPaySdk.getInstance().onResume(activity);

		}

		@Override
		public void onRestart() {
			CCPaySdk.getInstance().onRestart(activity);

		}

		// Does nothing; the back key is handled in onKeyDown instead.
		@Override
		public void onBackPressed() {
		}

		@Override
		public void onNewIntent(Intent intent) {
			CCPaySdk.getInstance().handleIntent(activity, intent);

		}

		@Override
		public void onStart() {
			CCPaySdk.getInstance().onStart(activity);

		}

		@Override
		public void onStop() {
			CCPaySdk.getInstance().onStop(activity);

		}

		@Override
		public void onDestroy() {
			CCPaySdk.getInstance().onDestroy(activity);

		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			CCPaySdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);

		}

		// Returns true for every key code; only a back key with action ACTION_DOWN starts
		// exitGame.
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				exitGame();
			}
			return true;
		}
	};

	/**
	 * The setters only store the listener. The init, login and pay listeners must be set before
	 * init, login and pay, because those paths call them without a null check. The logout and exit
	 * listeners are checked for null, so they are optional.
	 */
	public void setLkInitListener(LksdkListener listener) {
		this.mInitListener = listener;
	}

	public void setLkPayListener(LksdkListener listener) {
		this.mPayListener = listener;
	}

	public void setLkLoginListener(LksdkListener listener) {
		this.mLoginListener = listener;
	}

	public void setLkLogoutListener(LksdkListener listener) {
		this.mLogoutListener  = listener;
	}

	public void setLkExitListener(LksdkListener listener) {
		this.mExitListener  = listener;
	}

	public String getLoginName(){
		return this.loginUserName;
	}

	public String getLoginUid(){
		return this.loginUid;
	}

	public String getLoginToken(){
		return this.loginToken;
	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static CCSdk getInstance() {
		if (instance == null)
			instance = new CCSdk();
		return instance;
	}

	/**
	 * cc should invoke init first then a series invoke functions.
	 * 
	 * 
	 * @param activity
	 */
	public void init(Activity activity) {
		// Every call stores the activity; only the first one initialises the SDK.
		this.activity = activity;
		if (!inited) {
			Lksdk.getInstance().setActivityCallback(mIActivityListener);

			initSdk();
			inited = true;
		}
	}

	/**
	 * Swaps in a new activity and registers the lifecycle listener with Lksdk again without
	 * initialising CCPaySdk a second time.
	 */
	public void refreshContext(Activity activity) {
		this.activity = activity;
		Lksdk.getInstance().setActivityCallback(mIActivityListener);
	}

	/**
	 * Runs only from the first init: it initialises CCPaySdk, reports success to mInitListener at
	 * once, then installs the logout handler.
	 */
	private void initSdk() {
		CCPaySdk.getInstance().init(activity);
		mInitListener.onResult("初始化成功");
		setSdkLogoutListener();
	}

	/**
	 * 登录
	 */
	public void login() {
		Log.d("appsdk", "sdk login");
		boolean autoLogin  = false;
		CCPaySdk.getInstance().login(activity, autoLogin, new SdkLoginListener() {
			@Override
			public void onLoginSuccess(SdkUser data) {
				// 处理登陆成功回调
				Log.d("appsdk", "登录成功");
				// Cached before the listener is notified, so getLoginName, getLoginUid and
				// getLoginToken already return the new values inside its onResult.
				loginUserName = data.userName;
				loginToken=data.token;
				loginUid=data.uid;
				Log.d("appsdk","用户名:"+loginUserName+",uid:"+loginUid);
				mLoginListener.onResult("登录成功");
			}

			// Failure and cancel only report a message; the login fields cached from any earlier
			// success stay as they were.
			@Override
			public void onLoginFail(String msg) {
				Log.d("appsdk", "登录失败");
				mLoginListener.onResult("登录失败");
			}

			@Override
			public void onLoginCancel() {
				Log.d("appsdk", "登录取消");
				mLoginListener.onResult("登录取消");
			}
		});
	}

	public void setGameRoleInfo(String serverId, String serverName, String gameRoleName,
								   String gameRoleID, String isCreated){
		Log.d("appsdk", "sdk reFreshGameData");
	}

	/**
	 * Caches the server and role identifiers, then converts the numeric strings into a
	 * PlayUserInfo and submits it to CCPaySdk. Integer.parseInt throws NumberFormatException for a
	 * null or non-numeric dataType, serverID, moneyNum, roleCreateTime, roleLevel or
	 * roleLevelUpTime; in that case the four fields are already cached but nothing is submitted.
	 * Example: roleLevel "20" becomes 20, while "20.5" throws.
	 */
	public void setGameRoleInfo(String dataType, String serverID, String serverName,
								   String moneyNum, String roleCreateTime, String roleID,
								   String roleLevel, String roleLevelUpTime, String roleName,
								   String vip){

		this.serverId = serverID;
        this.serverName = serverName;
		this.roleId = roleID;
		this.roleName = roleName;

		PlayUserInfo playUserInfo = new PlayUserInfo();
		playUserInfo.setDataType(Integer.parseInt(dataType));
		playUserInfo.setServerID(Integer.parseInt(serverID));
		playUserInfo.setServerName(serverName);
		playUserInfo.setMoneyNum(Integer.parseInt(moneyNum));
		playUserInfo.setRoleCreateTime(Integer.parseInt(roleCreateTime));
		playUserInfo.setRoleID(roleID);
		playUserInfo.setRoleLevel(Integer.parseInt(roleLevel));
		playUserInfo.setRoleLevelUpTime(Integer.parseInt(roleLevelUpTime));
		playUserInfo.setRoleName(roleName);
		playUserInfo.setVip(vip);

		CCPaySdk.getInstance().submitExtraData(playUserInfo);
		Log.d("appsdk","reFreshGameData Ok !");
	}

	/**
	 * 支付
	 */
	public void pay(String partnerTransactionNo, String productPrice, String productID,
					String productName, String partyID, String userInfo) {
		Log.d("appsdk", "sdk pay");
		// userInfo must be a JSON object string holding the keys read by parseJsonInfo. Note that
		// pay4OLGame receives productPrice after productName, which is not the order of pay's own
		// parameters.
		PlayUserInfo playUserInfo = parseJsonInfo(userInfo);
		CCPaySdk.getInstance().pay4OLGame(activity, partnerTransactionNo, productID,
				productName, productPrice,partyID,playUserInfo, new SdkPayListener() {

			@Override
			public void onPayResult(int errorCode, String errorMsg, String amout) {
				// 处理支付结果回调
				String msg  = "";
				// Maps the SDK result code to a message: 200 success, 201 failure, 202 unknown,
				// 203 cancelled. Any other code leaves msg empty, and that empty string is still
				// sent to mPayListener.
				switch (errorCode) {
				case 200:
					msg="支付成功";
					break;
				case 201:
					msg="支付失败";
					break;
				case 202:
					msg="支付结果未知";
					break;
				case 203:
					msg="支付取消";
					break;
				}
				Log.d("appsdk", msg);
				mPayListener.onResult(msg);
			}
		});
	}

	/**
	 * Reads the keys in the order shown. A missing or wrongly typed key throws JSONException,
	 * which is caught and printed, so the object keeps the fields set before that key and defaults
	 * for the rest. Example: if "roleID" is absent, dataType, moneyNum, partyID and partyName are
	 * set and every field from roleID onward is not.
	 */
	private PlayUserInfo parseJsonInfo(String userInfoJson) {
		PlayUserInfo playUserInfo = new PlayUserInfo();
		try {
			JSONObject jsonObject = new JSONObject(userInfoJson);

			playUserInfo.setDataType(jsonObject.getInt("dataType"));
			playUserInfo.setMoneyNum(jsonObject.getInt("moneyNum"));
			playUserInfo.setPartyID(jsonObject.getString("partyID"));
			playUserInfo.setPartyName(jsonObject.getString("partyName"));
			playUserInfo.setRoleID(jsonObject.getString("roleID"));
			playUserInfo.setRoleLevel(jsonObject.getInt("roleLevel"));
			playUserInfo.setRoleName(jsonObject.getString("roleName"));
			playUserInfo.setServerID(jsonObject.getInt("serverId"));
			playUserInfo.setServerName(jsonObject.getString("serverName"));
			playUserInfo.setVip(jsonObject.getString("vip"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("appsdk", "playUserInfo = " + playUserInfo.toString());
		return playUserInfo;
	}

	/**
	 * 填报当前用户信息
	 */
	private PlayUserInfo getPlayUserInfo(int dataType) {
		// Builds a PlayUserInfo from the cached server and role fields. serverId must have been
		// cached by setGameRoleInfo, since Integer.parseInt throws on null.
		PlayUserInfo playUserInfo = new PlayUserInfo();
		//当前需要填伪值
		playUserInfo.setDataType(dataType);
		playUserInfo.setServerID(Integer.parseInt(this.serverId));
        playUserInfo.setServerName(this.serverName);
		// For any dataType other than 1, fixed money, timestamp, gender, level and vip values are
		// added beside the cached role id and name.
		if(1 != dataType){
			playUserInfo.setMoneyNum(500);
			playUserInfo.setRoleCreateTime(1498115418L);
			playUserInfo.setRoleGender(1);
			playUserInfo.setRoleID(this.roleId);
			playUserInfo.setRoleLevel(20);
			playUserInfo.setRoleLevelUpTime(1498115418L);
			playUserInfo.setRoleName(this.roleName);
			playUserInfo.setVip("1");
		}

		return playUserInfo;
	}

	/**
	 * 监听SDK注销，通知游戏并返回登录界面
	 */
	private void setSdkLogoutListener() {
		Log.d("appsdk", "sdk setSdkLogoutListener");
		// Registered once during initialisation so that logouts started by the SDK are handled: it
		// notifies mLogoutListener if one is set, then starts LoginActivity and finishes the
		// stored activity.
		CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
			@Override
			public void onLoginOut() {
				Log.d("appsdk", "logout");
				if (mLogoutListener != null) {
					mLogoutListener.onResult(new Object());
				}

				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}

	/**
	 * 注销
	 */
	public void logout() {
		Log.d("appsdk", "sdk logout");
		// Replaces the handler with one of identical behaviour before asking CCPaySdk to log out.
		CCPaySdk.getInstance().setOnLoginOutListener(new SdkLogoutListener() {
			@Override
			public void onLoginOut() {
				Log.d("appsdk", "logout");
				if (mLogoutListener != null) {
					mLogoutListener.onResult(new Object());
				}

				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
		CCPaySdk.getInstance().logout(activity);
	}

	/**
	 * 退出游戏
	 */
	public void exitGame() {
		Log.d("appsdk", "sdk exitGame");

		// In the exit callback, the app is killed through CCPaySdk first, then the optional
		// mExitListener is notified and the activity is finished.
		CCPaySdk.getInstance().exitApp(activity, true, new SdkExitAppListener() {
			@Override
			public void onExitApp() {
				CCPaySdk.getInstance().killApp(activity);
				if (mExitListener != null) {
					mExitListener.onResult("退出成功");
				}
				activity.finish();
			}
		});
	}


}
