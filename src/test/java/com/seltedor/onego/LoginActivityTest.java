/*
 * Robolectric tests for the launch screen and for Lksdk. With permissions pre-granted, the screen
 * is expected to hide its buttons, init the SDK and open a login dialog. Answering the permission
 * request with denials should sort them into the two listener callbacks and show no dialog. A
 * non-blank name, once trimmed, opens MainActivity and stores the login, while a blank name or
 * cancel only finishes the screen. Each test starts from reset(), so no singleton state carries
 * over.
 */
package com.seltedor.onego;

import static com.seltedor.onego.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.seltedor.sdk.CCSdk;
import com.seltedor.sdk.Lksdk;
import com.seltedor.sdk.LksdkListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import lytj.cc.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void startShowsHiddenButtonsAndInitsTheSdk() {
        grantAll();
        // setup() drives create, start and resume but lets no looper time pass, unlike startLogin,
        // which idles one second.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.GONE, login.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.btn_pay).getVisibility());
        assertTrue(logged("CCPaySdk", "init"));
        assertTrue(logged("CCPaySdk", "onCreate"));
        assertEquals("所有权限都已授权", ShadowToast.getTextOfLatestToast());
    }

    /** Answers the helper's permission request the way Android does, then waits for login. */
    private LoginActivity answerPermissions(int... results) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // grantAll is not called here, so the helper's request surfaces in Robolectric as an
        // activity started for result with ACTION_REQUEST_PERMISSIONS.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // Names are sent in PERMISSIONS order, so results[i] answers PERMISSIONS[i]; a result of 0
        // is PERMISSION_GRANTED.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // One second of looper time lets the delayed login start if everything was granted.
        idle(Duration.ofSeconds(1));
        return login;
    }

    @Test
    public void permissionsGrantedOnRequestStartLogin() {
        answerPermissions(0, 0, 0, 0, 0, 0);

        assertEquals("所有权限都已授权", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void deniedPermissionsAreSortedByDontAskAgainAndLoginNeverStarts() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        int denied = PackageManager.PERMISSION_DENIED;
        // Indices 3 and 5 are READ_PHONE_STATE and READ_EXTERNAL_STORAGE. The first has rationale
        // set to true, so it goes to onDenied. The second has no rationale, so it goes to the
        // don't-ask-again callback.
        answerPermissions(0, 0, 0, denied, 0, denied);

        assertTrue(ShadowToast.showedToast("拒绝了权限" + Manifest.permission.READ_PHONE_STATE));
        assertTrue(ShadowToast.showedToast("这个权限" + Manifest.permission.READ_EXTERNAL_STORAGE
                + "勾选了不在提示，要像用户解释为什么需要这权限"));
        // If any permission is denied, no login dialog is ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loginWithANameOpensTheGameScreen() {
        grantAll();
        LoginActivity login = startLogin(null);
        // The surrounding spaces are trimmed, so the stored login name is exactly the inner text.
        answerLogin(" alice ", DialogInterface.BUTTON_POSITIVE);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("alice", CCSdk.getInstance().getLoginName());
        assertNotNull(CCSdk.getInstance().getLoginUid());
        assertNotNull(CCSdk.getInstance().getLoginToken());
    }

    @Test
    public void blankNameOrCancelClosesTheLoginScreen() throws Exception {
        grantAll();
        LoginActivity login = startLogin(null);
        // A name of only spaces counts as blank: the screen finishes without starting anything or
        // storing a name.
        answerLogin("  ", DialogInterface.BUTTON_POSITIVE);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(CCSdk.getInstance().getLoginName());

        // Resetting between the two halves gives the cancel case fresh singletons.
        reset();
        login = startLogin(null);
        answerLogin("bob", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void lksdkHandsResultsToItsListenerAndRunsOnTheMainThread() throws Exception {
        // The reference is shared by the test thread, the worker and the main looper's thread.
        final AtomicReference<Object> result = new AtomicReference<>();
        Lksdk.getInstance().setSDKListener(new LksdkListener() {
            @Override
            public void onResult(Object arg) {
                result.set(arg);
            }
        });
        // Calling onResult directly delivers synchronously, since the assert on the next line
        // already sees the value.
        Lksdk.getInstance().onResult("ok");
        assertEquals("ok", result.get());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Lksdk.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        result.set(Thread.currentThread());
                    }
                });
            }
        });
        worker.start();
        worker.join();
        // join makes sure the post has happened; idle(ZERO) then runs whatever is already queued
        // on the main looper, including the runnable.
        idle(Duration.ZERO);
        // The runnable must have run on the main looper's thread, not on the worker that posted
        // it.
        assertSame(RuntimeEnvironment.getApplication().getMainLooper().getThread(), result.get());
    }
}
