/*
 * Robolectric tests of the game screen, reached through a real login. They expect lifecycle calls
 * to appear in CCPaySdk's log with the activity's toString. pay should show 支付失败 until the billing
 * flag is set. Role submission should log the parsed values and reject a non-numeric level. The
 * logout button and the SDK's floating button should both lead back to a login screen that works
 * again, and back should exit the game.
 */
package com.seltedor.onego;

import static com.seltedor.onego.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.seltedor.sdk.CCSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lytj.cc.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        reset();
        grantAll();
    }

    @Test
    public void lifecycleEventsReachTheSdkThroughLksdk() {
        ActivityController<MainActivity> game = loginToMain("alice");
        MainActivity main = game.get();
        // setup() has already resumed the activity; including main's toString matches this
        // instance only.
        assertTrue(logged("CCPaySdk", "onResume " + main));

        game.pause().stop();
        assertTrue(logged("CCPaySdk", "onPause " + main));
        assertTrue(logged("CCPaySdk", "onStop " + main));
    }

    @Test
    public void payAnswersUnpaidUnlessTheTestMakesItPaid() throws Exception {
        MainActivity main = loginToMain("alice").get();
        main.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The pay request is expected to be logged under appsdk with the name used at login.
        assertTrue(logged("appsdk", "roleName=alice"));

        // Malformed user info is only printed; the partly filled role still goes to pay.
        int toasts = ShadowToast.shownToastCount();
        CCSdk.getInstance().pay("o1", "6", "gem", "宝石", "0", "{not json");
        // The toast count is taken before the call, so this checks exactly one toast per pay.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // After this, the same singleton answers paid until the next reset() replaces it.
        makeBillingAnswerPaid();
        main.findViewById(R.id.btn_pay).performClick();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRoleSendsTheParsedRoleAndRejectsNonNumbers() {
        MainActivity main = loginToMain("alice").get();
        main.findViewById(R.id.btn_role).performClick();
        assertTrue(logged("CCPaySdk", "serverID=1, serverName=一区"));
        assertTrue(logged("CCPaySdk", "roleID=" + CCSdk.getInstance().getLoginUid() + ", roleLevel=20"));

        try {
            // "high" is in the level position, the same slot ROLE_LEVEL fills in submitRole;
            // fail() runs only if nothing throws.
            CCSdk.getInstance().setGameRoleInfo("2", "1", "一区", "0", "0", "r", "high", "0", "alice", "0");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    /** Logout leaves the game screen for a login screen from which a new login works. */
    private void assertLoggedOutAndLoginAgain(ActivityController<MainActivity> game) {
        MainActivity main = game.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The game is destroyed before the new login starts, so its onDestroy reaches the sdk
        // first.
        game.pause().stop().destroy();

        // The intent the game started is reused, so the login screen gets whatever it carries.
        LoginActivity login = startLogin(next);
        // The SDK's onCreate must be logged for the new login instance, not an earlier one.
        assertTrue(logged("CCPaySdk", "onCreate " + login));
        answerLogin("bob", DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("bob", CCSdk.getInstance().getLoginName());
    }

    @Test
    public void logoutButtonReturnsToLogin() {
        ActivityController<MainActivity> game = loginToMain("alice");
        game.get().findViewById(R.id.btn_logout).performClick();
        assertLoggedOutAndLoginAgain(game);
    }

    @Test
    public void sdkFloatingButtonLogsOut() {
        ActivityController<MainActivity> game = loginToMain("alice");
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // The SDK's floating button is expected to be the last child added to the content frame.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertLoggedOutAndLoginAgain(game);
    }

    @Test
    public void backExitsTheGame() {
        MainActivity main = loginToMain("alice").get();
        // Only ACTION_DOWN is sent, which MainActivity.onKeyDown passes to Lksdk.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(logged("MainActivity", "onExit: 退出成功"));
        assertTrue(main.isFinishing());
    }
}
