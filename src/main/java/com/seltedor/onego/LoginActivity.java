/*
 * Shows a login screen with its buttons hidden, sets up two SDK singletons, then asks for six
 * runtime permissions. Only the granted callback starts login, one second later, by registering a
 * result listener and calling the SDK's login. A result message starting with the success prefix
 * opens MainActivity and closes this screen; any other message just closes it. The denied and
 * rationale callbacks only log and show a toast, so login never starts on those paths.
 */
package com.seltedor.onego;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.seltedor.sdk.CCSdk;
import com.seltedor.sdk.Lksdk;
import com.seltedor.sdk.LksdkListener;
import com.seltedor.sdk.PermissionHelper;
import com.seltedor.sdk.PermissionListener;

import java.util.List;

import lytj.cc.R;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_login);
        // Both buttons are hidden, so the user has no manual way to log in or pay; login runs only
        // from the permission flow below.
        initView();
        init();
        Lksdk.getInstance().onCreate();
        requestPermission();
    }

    private void init() {
        //Lksdk 初始化，传入当前Activity
        Lksdk.getInstance().init(this);
        //设置初始化监听
        CCSdk.getInstance().setLkInitListener(new LksdkListener() {
            @Override
            public void onResult(Object arg) {
            }
        });
        CCSdk.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void login() {
        //设置登录监听
        CCSdk.getInstance().setLkLoginListener(new LksdkListener() {
            @Override
            public void onResult(Object arg) {
                String mes = (String) arg;
                if (mes.startsWith("登录成功")) {
                    startMain();
                } else {
                    // Any other message, such as a failure text, ends this activity without
                    // opening the main screen.
                    finish();
                }

            }
        });
        //用户登录
        CCSdk.getInstance().login();
    }

    private void initView() {
        Button login = findViewById(R.id.btn_login);
        Button pay = findViewById(R.id.btn_pay);
        login.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
    }
    private void startMain(){
        //进入MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing here removes the login screen from the back stack, so pressing back from
        // MainActivity does not return to it.
        finish();
    }
    private void requestPermission(){
        String[] permission = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        PermissionHelper permissionHelper = new PermissionHelper(this);

        permissionHelper.requestPermissions(permission, new PermissionListener() {
            @Override
            public void onGranted() {
                Log.d("MainActivity", "onGranted: ");
                Toast.makeText(LoginActivity.this,"所有权限都已授权",Toast.LENGTH_SHORT).show();
                // Login waits 1000 ms after the grant, after the toast has been shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //用户登录
                        login();
                    }
                }, 1000);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Log.d("MainActivity", "onDenied: ");
                // Only the first denied permission name is shown, and this path never calls login.
                Toast.makeText(LoginActivity.this,"拒绝了权限"+deniedPermission.get(0),Toast.LENGTH_LONG).show();

            }

            @Override
            public void onShouldShowRationale(List<String> shouldShowRationalePermission) {
                Log.d("MainActivity", "onShouldShowRationale: ");
                // This covers permissions marked "don't ask again"; as with denial, only the first
                // name is shown and login does not start.
                Toast.makeText(LoginActivity.this,"这个权限"+shouldShowRationalePermission.get(0)+"勾选了不在提示，要像用户解释为什么需要这权限",Toast.LENGTH_LONG).show();
            }
        });

    }


}
