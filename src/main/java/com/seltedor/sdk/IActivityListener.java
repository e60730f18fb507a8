package com.seltedor.sdk;

import android.content.Intent;
import android.view.KeyEvent;

/**
*接收activity生命周期中的各个状态及回调
*/
public abstract interface IActivityListener {
    public abstract void onCreate();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onRestart();

    public abstract void onBackPressed();

    public abstract void onNewIntent(Intent intent);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The return value tells the activity whether the key event was consumed.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
