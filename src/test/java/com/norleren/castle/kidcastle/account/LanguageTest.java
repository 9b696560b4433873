/*
 * Checks the simplified and traditional radio buttons on the login screen, reading the SMS-login
 * label to see which script is in use. Each click starts a new login activity, and the assertions
 * read that new screen. The second test follows a traditional choice through the register screen's
 * hint, the server's toast and the application's own strings. It then resets the application's
 * configuration to the system locale and reruns the app's language init to show that the stored
 * choice still applies. Each test gets a fresh application from HostEnvironment.setUp.
 */
package com.norleren.castle.kidcastle.account;

import static com.norleren.castle.kidcastle.account.LoginTest.text;
import static com.norleren.castle.kidcastle.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.widget.EditText;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.languagelib.MultiLanguageUtil;
import com.norleren.castle.stubserver.SmsGateway;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The simplified / traditional switch on the login screen, and what the choice reaches. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostEnvironment.setUp();
    }

    @Test
    public void theSwitchChangesTheLoginScreensTexts() throws Exception {
        Activity login = HostEnvironment.launch(app);
        // With no stored choice, simplified is the selection on a first launch.
        assertTrue(login.findViewById(R.id.rbSimplified).isSelected());
        assertEquals("验证码登录", text(login, R.id.tvSMSLoginStyle));

        login.findViewById(R.id.rbTraditiona).performClick();
        // The click starts a new activity rather than changing this one, so the checks that follow
        // use the started screen.
        Activity traditional = HostEnvironment.next(login);
        assertTrue(traditional.findViewById(R.id.rbTraditiona).isSelected());
        assertEquals("驗證碼登錄", text(traditional, R.id.tvSMSLoginStyle));

        traditional.findViewById(R.id.rbSimplified).performClick();
        Activity simplified = HostEnvironment.next(traditional);
        assertTrue(simplified.findViewById(R.id.rbSimplified).isSelected());
        assertEquals("验证码登录", text(simplified, R.id.tvSMSLoginStyle));
    }

    /** The stored choice: the next screen's texts and terms, the requests' traditional=1, the app's own texts, also after a new start. */
    @Test
    public void aTraditionalChoiceReachesTheNextScreenTheRequestsAndANewStart() throws Exception {
        Activity login = HostEnvironment.launch(app);
        login.findViewById(R.id.rbTraditiona).performClick();
        Activity traditional = HostEnvironment.next(login);
        traditional.findViewById(R.id.tvRegistUser).performClick();
        Activity register = HostEnvironment.next(traditional);
        assertEquals("請設置密碼（至少6位）", ((EditText) register.findViewById(R.id.etRegistPassword)).getHint().toString());

        type(register, R.id.etRegistUser, "13700000001");
        register.findViewById(R.id.tvGetRegistCode).performClick();
        // A wait, not an assertion at once, because the toast only comes after the request's
        // answer is posted.
        HostEnvironment.waitUntil(() -> "驗證碼已發送".equals(ShadowToast.getTextOfLatestToast())); // the server's traditional text
        // Strings read from the application, not only from an activity, also follow the choice.
        assertEquals("請求超時，請檢查網絡", app.getString(R.string.request_timeout));
        RegisterTest.submitAndAgree(register, SmsGateway.lastCode("13700000001"));
        // The terms panel's title is in traditional script as well.
        assertEquals("用戶協議", text(register, R.id.tvtvArgmentExplainTitle));

        // A new start: the application's resources in the system's language, then the app's init.
        Configuration configuration = app.getResources().getConfiguration();
        // Puts the application's resources back into the system language, as a freshly started
        // process would have them before init runs.
        configuration.setLocale(Locale.getDefault());
        app.getResources().updateConfiguration(configuration, app.getResources().getDisplayMetrics());
        // init has to read the stored choice and apply traditional again; the two assertions after
        // it check that.
        MultiLanguageUtil.init(app);
        assertEquals("請求超時，請檢查網絡", app.getString(R.string.request_timeout));
        assertEquals("驗證碼登錄", text(HostEnvironment.launch(app), R.id.tvSMSLoginStyle));
    }
}
