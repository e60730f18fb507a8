/*
 * Shared test helpers. reset() clears the static instance fields of the three singletons by
 * reflection, and grantAll pre-grants the six permissions. startLogin, answerLogin and loginToMain
 * drive the launcher and its login dialog, advancing the main looper so that posted and delayed
 * work runs. logged searches ShadowLog for a message under a tag that contains a given text.
 */
package com.seltedor.onego;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lion.ccpay.sdk.CCPaySdk;
import com.seltedor.sdk.CCSdk;
import com.seltedor.sdk.Lksdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Resets the singletons between tests and walks a user through the login screen. */
final class TestSupport {
    /**
     * Tests pass permission results in this exact order.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * For CCPaySdk, getInstance builds a new object once the field is null, which drops the logout
     * listener and the paid flag.
     */
    static void reset() throws Exception {
        setStatic(CCSdk.class, "instance", null);
        setStatic(Lksdk.class, "instance", null);
        setStatic(CCPaySdk.class, "instance", null);
    }

    /**
     * getDeclaredField finds only fields declared on that class and throws NoSuchFieldException if
     * the name changes; null is the target because the field is static.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The billing stand-in answers unpaid; only this test code turns it to paid. */
    static void makeBillingAnswerPaid() throws Exception {
        // paid is private with no setter; getInstance creates a fresh singleton if reset() cleared
        // it.
        Field field = CCPaySdk.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(CCPaySdk.getInstance(), true);
    }

    static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Starts the launcher screen (or the one given) and waits the second before login shows. */
    static LoginActivity startLogin(Intent intent) {
        // A null intent starts the activity with a default intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle(Duration.ofSeconds(1));
        return login;
    }

    /** Types the name into the SDK's login dialog and presses the given button. */
    static void answerLogin(String name, int button) {
        // The latest dialog is taken to be the login one; getView returns the view passed to
        // setView, here its EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        // ZERO runs only the tasks already due, such as those posted by the click.
        idle(Duration.ZERO);
    }

    static ActivityController<MainActivity> loginToMain(String name) {
        LoginActivity login = startLogin(null);
        answerLogin(name, DialogInterface.BUTTON_POSITIVE);
        // MainActivity is built from the intent login actually started.
        Intent main = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    static void idle(Duration duration) {
        // idleFor advances the main looper's clock by the given duration and runs each task that
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Substring match: this is true if any message logged under the tag contains the text.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private TestSupport() {
    }
}
