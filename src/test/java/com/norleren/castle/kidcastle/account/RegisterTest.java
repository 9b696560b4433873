/*
 * Drives RegistUserActivity, which the login screen opens either to register or to reset a
 * forgotten password. withCode, submitAndAgree and register are static so CompleteProfileTest and
 * LanguageTest can reuse the same path. That path opens the link, types the phone and asks for a
 * code, then submits a password with the code from SmsGateway and accepts the terms. The register
 * test checks that a wrong code is refused before the terms appear, and that success stores a
 * member id and token and opens the profile screen. The forgot-password test checks that the new
 * password logs in.
 */
package com.norleren.castle.kidcastle.account;

import static com.norleren.castle.kidcastle.account.LoginTest.text;
import static com.norleren.castle.kidcastle.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.ComplteUserActivity;
import com.norleren.castle.kidcastle.activity.LoginActivity;
import com.norleren.castle.kidcastle.activity.MainActivity;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.stubserver.SmsGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register and forgot password: the login screen's two links to RegistUserActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostEnvironment.setUp();
    }

    /** Follows a login screen link to RegistUserActivity and gets a code sent to the phone there. */
    static Activity withCode(Application app, int link, String phone) throws Exception {
        Activity login = HostEnvironment.launch(app);
        login.findViewById(link).performClick();
        Activity screen = HostEnvironment.next(login);
        type(screen, R.id.etRegistUser, phone);
        screen.findViewById(R.id.tvGetRegistCode).performClick();
        // The code button goes unclickable only once its countdown starts after the send, so by
        // the return SmsGateway holds the code for this phone.
        HostEnvironment.waitUntil(() -> !screen.findViewById(R.id.tvGetRegistCode).isClickable());
        return screen;
    }

    /** Submits a password and the code on the register screen, waits for the terms and agrees. */
    static void submitAndAgree(Activity register, String code) {
        // 654321 is the password the register test later logs in with.
        type(register, R.id.etRegistPassword, "654321");
        type(register, R.id.etRegistCode, code);
        register.findViewById(R.id.tvRegistSubmit).performClick();
        // The agree control is only pressed after the terms panel is shown, which follows the
        // submit's answer.
        HostEnvironment.waitUntil(() -> register.findViewById(R.id.rlRegistAgreesShow).isShown());
        register.findViewById(R.id.tvAgreeExplain).performClick();
    }

    /** Registers a new member with this phone; returns the profile screen the app opens. */
    static Activity register(Application app, String phone) throws Exception {
        Activity register = withCode(app, R.id.tvRegistUser, phone);
        submitAndAgree(register, SmsGateway.lastCode(phone));
        // The agree click starts the next screen; for a new member that is the profile screen.
        return HostEnvironment.next(register);
    }

    @Test
    public void registerShowsTheTermsThenOpensTheProfileScreen() throws Exception {
        Activity register = withCode(app, R.id.tvRegistUser, "13700000001");
        String code = SmsGateway.lastCode("13700000001");
        // Appending a digit gives a code the server rejects.
        submitAndAgree(register, code + "0");
        HostEnvironment.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the terms hidden, though the panel's texts are already loaded.
        assertFalse(register.findViewById(R.id.rlRegistAgreesShow).isShown());
        assertEquals("用户协议", text(register, R.id.tvtvArgmentExplainTitle));
        assertTrue(text(register, R.id.tvArgmentExplainCotent).startsWith("欢迎使用本应用。"));

        submitAndAgree(register, code);
        assertTrue(HostEnvironment.next(register) instanceof ComplteUserActivity);
        CommSharedUtil prefs = CommSharedUtil.getInstance(app);
        // The new member's stored id starts with S.
        assertTrue(prefs.getString("member_id").startsWith("S"));
        assertFalse(prefs.getString("app_token").isEmpty());
        // The new member's profile is not complete yet: logging in opens the profile screen.
        assertTrue(HostEnvironment.logIn(app, "13700000001", "654321") instanceof ComplteUserActivity);
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() throws Exception {
        Activity forgot = withCode(app, R.id.tvForgetPassword, "13800000001");
        type(forgot, R.id.etRegistPassword, "abcdef");
        type(forgot, R.id.etRegistCode, SmsGateway.lastCode("13800000001"));
        forgot.findViewById(R.id.tvRegistSubmit).performClick();
        // A successful reset goes back to the login screen with a toast instead of showing terms.
        assertTrue(HostEnvironment.next(forgot) instanceof LoginActivity);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HostEnvironment.logIn(app, "13800000001", "abcdef") instanceof MainActivity);
    }
}
