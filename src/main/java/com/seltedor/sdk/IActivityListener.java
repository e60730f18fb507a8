/*
 * Callbacks for the host activity's lifecycle events, new intents, activity results and key
 * presses, which Lksdk forwards to the one implementation set through setActivityCallback.
 */
package com.seltedor.sdk;

import android.content.Intent;
import android.view.KeyEvent;

/**
*接收activity生命周期中的各个状态及回调
*/
public interface IActivityListener {
    void onCreate();

    void onPause();

    void onResume();

    void onRestart();

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onStart();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
