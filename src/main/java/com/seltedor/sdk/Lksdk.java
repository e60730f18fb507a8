/*
 * Singleton that relays the host activity's lifecycle events and key presses to one
 * IActivityListener, and result strings to one LksdkListener. Both start as no-op listeners, so
 * forwarding calls made before setActivityCallback or setSDKListener do nothing, and onKeyDown
 * returns false. Each setter replaces the previous listener. init stores the activity returned by
 * getContext, which runOnMainThread uses only when no handler exists.
 */
package com.seltedor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

/**
* sdk入口
*/
public class Lksdk {
	private static final String TAG = "appsdk";
	private Activity context;
	private LksdkListener mLksdkListener = new LksdkListener(){
		@Override
		public void onResult(Object arg) {
		}
	};
	@SuppressWarnings("unused")
	private Application application;
	/**
	 * Bound to the main looper at construction, so runnables posted through it run on the UI
	 * thread whatever thread calls runOnMainThread.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	private IActivityListener mIActivityListener = new IActivityListener() {
		@Override
		public void onCreate() {
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onRestart() {
		}

		@Override
		public void onBackPressed() {
		}

		@Override
		public void onNewIntent(Intent intent) {
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onDestroy() {
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			return false;
		}
	};

	private static Lksdk instance;
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static Lksdk getInstance() {
		if (instance == null)
			instance = new Lksdk();
		return instance;
	}

	private Lksdk() {
	}

	public void setSDKListener(LksdkListener listener) {
		this.mLksdkListener = listener;
	}

	public void setActivityCallback(IActivityListener callback) {
		this.mIActivityListener = callback;
	}

	public void init(Activity activity) {
		Log.d(TAG, "Lksdk  init");

		this.context = activity;
	}

	/**
	 * mainThreadHandler is assigned when the object is built, so posting through it is the path
	 * taken; the activity fallback also needs init to have stored a context.
	 */
	public void runOnMainThread(Runnable runnable) {
		if(mainThreadHandler != null) {
			mainThreadHandler.post(runnable);
		} else if(context != null) {
			context.runOnUiThread(runnable);
		}
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * Forwards to the listener from setSDKListener, or to the default no-op listener.
	 */
	public void onResult(String msg) {
		mLksdkListener.onResult(msg);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mIActivityListener.onActivityResult(requestCode, resultCode, data);
	}

	public void onBackPressed() {
		mIActivityListener.onBackPressed();
	}

	public void onCreate() {
		mIActivityListener.onCreate();
	}

	public void onStart() {
		mIActivityListener.onStart();
	}

	public void onPause() {
		mIActivityListener.onPause();
	}

	public void onResume() {
		mIActivityListener.onResume();
	}

	public void onNewIntent(Intent intent) {
		mIActivityListener.onNewIntent(intent);
	}

	public void onStop() {
		mIActivityListener.onStop();
	}

	public void onDestroy() {
		mIActivityListener.onDestroy();
	}

	public void onRestart() {
		mIActivityListener.onRestart();
	}

	/**
	 * Returns the listener's answer: false from the default callback, and true for every key once
	 * CCSdk's callback is registered.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mIActivityListener.onKeyDown(keyCode, event);
	}
}
