/*
 * Covers the login screen: password login with and without remembering, SMS-code login with its
 * resend countdown, local input checks, and the app's shared handling of error answers. The static
 * text and type helpers read and write a view by id, and the other account tests reuse them. Flows
 * go through HostEnvironment, which launches the login activity, logs in and returns the activity
 * each click starts. SmsGateway supplies the code the stub server last sent to a phone.
 */
package com.norleren.castle.kidcastle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.LoginActivity;
import com.norleren.castle.kidcastle.activity.MainActivity;
import com.norleren.castle.kidcastle.activity.ScanBookActivity;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.stubserver.SmsGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in by password or SMS code on the launcher's login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostEnvironment.setUp();
    }

    static String text(Activity activity, int id) {
        // Casts to TextView, which EditText and text buttons extend; any other view type throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText on an EditText runs its text watchers, as typing would.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginRemembersThePasswordOnlyWhenTicked() throws Exception {
        // With the remember box left as it starts, this login stores phone and password, so the
        // next launch fills both fields.
        assertTrue(HostEnvironment.logIn(app, "13800000001", "123456") instanceof MainActivity);
        Activity login = HostEnvironment.launch(app);
        assertEquals("13800000001", text(login, R.id.etUser));
        assertEquals("123456", text(login, R.id.etPassword));

        ((CheckBox) login.findViewById(R.id.cbRemberPasswod)).setChecked(false);
        login.findViewById(R.id.tvLoginSubmit).performClick();
        assertTrue(HostEnvironment.next(login) instanceof MainActivity);
        login = HostEnvironment.launch(app);
        assertEquals("", text(login, R.id.etUser));
        assertEquals("", text(login, R.id.etPassword));
    }

    @Test
    public void codeLoginCountsDownThenOpensTheScanScreenForAnEmptyShelf() throws Exception {
        Activity login = HostEnvironment.launch(app);
        TextView getCode = login.findViewById(R.id.tvGetCode);
        // Switches the screen to code login, so the code button sends to the typed phone.
        login.findViewById(R.id.tvSMSLoginStyle).performClick();
        type(login, R.id.etUser, "13800000002");
        getCode.performClick();
        // The button turning unclickable marks the start of the countdown, which comes after the
        // send's answer.
        HostEnvironment.waitUntil(() -> !getCode.isClickable());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After 1.1 seconds of the countdown the label reads 58s followed by the resend text.
        HostEnvironment.idleFor(1100);
        assertEquals("58s" + app.getString(R.string.resetsend), getCode.getText().toString());
        // Another 60 seconds is past any count that is left, so the button is clickable again and
        // shows its first label.
        HostEnvironment.idleFor(60000);
        assertTrue(getCode.isClickable());
        assertEquals(app.getString(R.string.getcode), getCode.getText().toString());

        type(login, R.id.etCode, SmsGateway.lastCode("13800000002"));
        login.findViewById(R.id.tvLoginSubmit).performClick();
        // This phone's account has nothing on its shelf, so a successful code login opens the scan
        // screen instead of the home screen.
        assertTrue(HostEnvironment.next(login) instanceof ScanBookActivity);
    }

    /** judgmentFormat's branches as the login screen uses them; the server's message for a wrong password. */
    @Test
    public void badInputShowsItsErrorAndSendsNothing() throws Exception {
        Activity login = HostEnvironment.launch(app);
        TextView passwordError = login.findViewById(R.id.tvPasswordOrCodeError);
        // Each row holds the phone, the password (null for code login with no code), the view
        // expected to show the error, and the string it should show.
        Object[][] cases = {
                {"13800000001", "", passwordError, R.string.passwordnorisempy},
                {"13800000001", "12345", passwordError, R.string.passwordsix},
                {"13800000001", null, passwordError, R.string.codenoempty}}; // null: code login, no code
        for (Object[] c : cases) {
            type(login, R.id.etUser, (String) c[0]);
            if (c[1] != null) {
                type(login, R.id.etPassword, (String) c[1]);
            } else {
                // The style click toggles the screen, so after this case it stays in code mode;
                // the click after the loop switches it back.
                login.findViewById(R.id.tvSMSLoginStyle).performClick();
            }
            login.findViewById(R.id.tvLoginSubmit).performClick();
            TextView error = (TextView) c[2];
            // isShown also requires every parent to be visible, not just the view.
            assertTrue(error.isShown());
            assertEquals(app.getString((Integer) c[3]), error.getText().toString());
            assertFalse(login.findViewById(R.id.llanimationView).isShown()); // shown while a request runs
        }

        login.findViewById(R.id.tvSMSLoginStyle).performClick();
        // The phone from the loop is still typed; 654321 is not this account's password, which the
        // first test logs in with as 123456.
        type(login, R.id.etPassword, "654321");
        login.findViewById(R.id.tvLoginSubmit).performClick();
        HostEnvironment.waitUntil(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started: the failed login leaves the user on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** requestBackLogShow: a token failure logs out to a fresh login screen; other answers are toasts. */
    @Test
    public void tokenFailureClearsTheTokenAndOpensTheLoginScreenInANewTask() {
        CommSharedUtil prefs = CommSharedUtil.getInstance(app);
        prefs.putString("app_token", "old");
        prefs.putString("IsRegistNoAddBook", "yes_into");
        // The tokenfailure string is taken as a code, not shown as text.
        CommonUtils.requestBackLogShow(app, "tokenfailure");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the two flags being checked, so any other flags on the intent do not
        // matter.
        assertEquals(flags, intent.getFlags() & flags);
        // Both the token and the registration marker are emptied, so the next launch starts logged
        // out.
        assertEquals("", prefs.getString("app_token"));
        assertEquals("", prefs.getString("IsRegistNoAddBook"));
        // A token failure shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // The timeout code maps to the localised string, while any other text is shown as it is.
        CommonUtils.requestBackLogShow(app, "requestResultTimeOut");
        assertEquals(app.getString(R.string.request_timeout), ShadowToast.getTextOfLatestToast());
        CommonUtils.requestBackLogShow(app, "密码或验证码错误");
        assertEquals("密码或验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
