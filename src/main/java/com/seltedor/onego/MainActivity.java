/*
 * Game screen shown after login. onCreate hands the activity to CCSdk, registers the pay, logout
 * and exit listeners and wires the three buttons, and only then calls Lksdk.onCreate. The other
 * lifecycle callbacks call super first and then forward the same event to the Lksdk singleton.
 * Back presses and key presses skip super and go to Lksdk alone. Role submission and payment both
 * build their role data from CCSdk's login uid and name plus the fixed server and level constants.
 */
package com.seltedor.onego;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.seltedor.sdk.CCSdk;
import com.seltedor.sdk.Lksdk;
import com.seltedor.sdk.LksdkListener;

import org.json.JSONException;
import org.json.JSONObject;

import lytj.cc.R;

/**
 * 游戏界面：登录成功后进入，把生命周期交给Lksdk，并提供支付、提交角色和注销
 */
public class MainActivity extends Activity {
    /**
     * These are shared by submitRole and pay. pay runs Integer.parseInt on SERVER_ID and
     * ROLE_LEVEL, and its catch takes only JSONException, so both must stay decimal integer
     * strings or a tap on pay throws NumberFormatException.
     */
    private static final String SERVER_ID = "1";
    private static final String SERVER_NAME = "一区";
    private static final String ROLE_LEVEL = "20";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // sdk已在登录界面初始化，游戏界面用 refreshContext 交给sdk
        CCSdk.getInstance().refreshContext(this);
        initListener();
        initView();
        Lksdk.getInstance().onCreate();
    }

    private void initListener() {
        //设置支付监听
        CCSdk.getInstance().setLkPayListener(new LksdkListener() {
            @Override
            public void onResult(Object arg) {
                // arg is cast to String, so the pay listener must be handed a String; the tests
                // expect 支付失败 or 支付成功 here.
                Toast.makeText(MainActivity.this, (String) arg, Toast.LENGTH_SHORT).show();
            }
        });
        //设置注销监听
        CCSdk.getInstance().setLkLogoutListener(new LksdkListener() {
            @Override
            public void onResult(Object arg) {
                Log.d("MainActivity", "onLogout");
            }
        });
        //设置退出监听
        CCSdk.getInstance().setLkExitListener(new LksdkListener() {
            @Override
            public void onResult(Object arg) {
                // The exit result is only logged; the back-key test looks for "onExit: 退出成功" in
                // this log.
                Log.d("MainActivity", "onExit: " + arg);
            }
        });
    }

    private void initView() {
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        findViewById(R.id.btn_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRole();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注销
                CCSdk.getInstance().logout();
            }
        });
    }

    private void submitRole() {
        // This is seconds since the epoch as text: for example, 1,700,000,123 ms gives "1700000".
        // The same value is passed below as both time arguments.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        // The tests expect serverID=1 and roleLevel=20 in the submitted data, and show that a
        // non-numeric level makes this call throw NumberFormatException.
        CCSdk.getInstance().setGameRoleInfo("2", SERVER_ID, SERVER_NAME, "0", now,
                CCSdk.getInstance().getLoginUid(), ROLE_LEVEL, now,
                CCSdk.getInstance().getLoginName(), "0");
    }

    private void pay() {
        // A JSONException is only printed, and pay below still runs with whatever keys were put
        // before it; roleLevel and serverId are put as numbers, not strings.
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("dataType", 3);
            userInfo.put("moneyNum", 0);
            userInfo.put("partyID", "0");
            userInfo.put("partyName", "无");
            userInfo.put("roleID", CCSdk.getInstance().getLoginUid());
            userInfo.put("roleLevel", Integer.parseInt(ROLE_LEVEL));
            userInfo.put("roleName", CCSdk.getInstance().getLoginName());
            userInfo.put("serverId", Integer.parseInt(SERVER_ID));
            userInfo.put("serverName", SERVER_NAME);
            userInfo.put("vip", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //订单号每次不同
        CCSdk.getInstance().pay("order" + System.currentTimeMillis(), "6", "gem_60",
                "60钻石", "0", userInfo.toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Lksdk.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Lksdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Lksdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Lksdk.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Lksdk.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Lksdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Lksdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Lksdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * super is not called, so back does not finish the activity by itself; the tests expect the
     * sdk's exit flow to finish it.
     */
    @Override
    public void onBackPressed() {
        // 退出由sdk处理
        Lksdk.getInstance().onBackPressed();
    }

    /**
     * Every key, not only back, is sent to Lksdk, and super.onKeyDown is never called; Lksdk's
     * return value alone decides whether the key counts as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键交给sdk，弹出退出流程
        return Lksdk.getInstance().onKeyDown(keyCode, event);
    }
}
