/*
 * Exercises the personal centre under Robolectric against the stub API server. Each test sets up a
 * fresh application and logs in. It then walks a screen by clicking views and reading toasts,
 * started intents and shared preferences. Verification codes come from SmsGateway, read before and
 * after a get-code click so that a new code can be told apart from an old one. Pickers are driven
 * through the latest dialog's ListView and its complete button, and a recursive search finds views
 * by type and text. Profile, phone and password changes are checked by reopening screens or by
 * logging in again with the new values.
 */
package com.norleren.castle.kidcastle.mine;

import static com.norleren.castle.kidcastle.HostEnvironment.idleFor;
import static com.norleren.castle.kidcastle.HostEnvironment.logIn;
import static com.norleren.castle.kidcastle.HostEnvironment.next;
import static com.norleren.castle.kidcastle.HostEnvironment.setUp;
import static com.norleren.castle.kidcastle.HostEnvironment.shown;
import static com.norleren.castle.kidcastle.HostEnvironment.start;
import static com.norleren.castle.kidcastle.HostEnvironment.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.AboutUsActivity;
import com.norleren.castle.kidcastle.activity.ChangePasswordActivity;
import com.norleren.castle.kidcastle.activity.ChangePhoneActivity;
import com.norleren.castle.kidcastle.activity.DowloadActivity;
import com.norleren.castle.kidcastle.activity.EditUserActivity;
import com.norleren.castle.kidcastle.activity.LanguageChangeActivity;
import com.norleren.castle.kidcastle.activity.LoginActivity;
import com.norleren.castle.kidcastle.activity.MainActivity;
import com.norleren.castle.kidcastle.activity.MineActivity;
import com.norleren.castle.kidcastle.activity.MyCollectionActivity;
import com.norleren.castle.kidcastle.entity.UserInfo;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.stubserver.SmsGateway;
import com.suke.widget.SwitchButton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre and the screens it opens, logged in against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The logged-in account; the expected name, school and English name belong to this number.
     */
    private static final String PHONE = "13800000001";
    /**
     * Set by openMine, or by tests that call setUp themselves; pick() reads its strings from it.
     */
    private Application app;

    @Test
    public void personalCentreShowsTheMemberAndOpensItsScreens() throws Exception {
        MineActivity mine = openMine();
        assertEquals("王小明", text(mine, R.id.tvMineUserName));
        assertEquals("广州阳光幼儿园", text(mine, R.id.tvMineSchoolName));
        assertTrue(shown(mine.findViewById(R.id.ivMineUserPhoto)));

        Intent edit = open(mine, R.id.llMineUser, EditUserActivity.class);
        // The edit screen receives the whole member record as a serializable extra.
        UserInfo info = (UserInfo) edit.getSerializableExtra("UserInformationToEdit");
        assertEquals(PHONE, info.getMember_mobile());
        assertEquals("Tom", info.getStudent_enname());
        // Collection and history open the same screen, told apart by IntoListTyple 0 and 1; the
        // default of -1 makes a missing extra fail the check.
        assertEquals(0, open(mine, R.id.llMineCollection, MyCollectionActivity.class).getIntExtra("IntoListTyple", -1));
        assertEquals(1, open(mine, R.id.llMineHistory, MyCollectionActivity.class).getIntExtra("IntoListTyple", -1));
        open(mine, R.id.llMineDownload, DowloadActivity.class);
        open(mine, R.id.llMineChangePassword, ChangePasswordActivity.class);
        open(mine, R.id.llMineLanguage, LanguageChangeActivity.class);
        open(mine, R.id.llMineAboutUs, AboutUsActivity.class);
    }

    @Test
    public void editProfileWithPickersAndAvatarShowsInThePersonalCentre() throws Exception {
        // Writes a 40x30 picture to the public Pictures folder before the screens open, for the
        // picker grid to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            picture.setRGB(0, y, 0xFFFFFF); // black, with a white line left of the centre square
        }
        ImageIO.write(picture, "png", new File(pictures, "me.png"));
        MineActivity mine = openMine();
        mine.findViewById(R.id.llMineUser).performClick();
        EditUserActivity edit = next(mine);
        assertEquals("王小明", text(edit, R.id.etInputChinaName));
        assertEquals("Tom", text(edit, R.id.etInputEnglishName));
        // Sex and school type show as localized strings, so they are compared through the app's
        // resources.
        assertEquals(app.getString(R.string.princeling), text(edit, R.id.tvSex));
        assertEquals(app.getString(R.string.yer), text(edit, R.id.tvSchoolTyple));
        assertEquals("广东省", text(edit, R.id.tvSchoolProvince));
        assertEquals("广州市", text(edit, R.id.tvSchoolCity));
        assertEquals("广州阳光幼儿园", text(edit, R.id.tvSchoolName));
        assertEquals(PHONE, text(edit, R.id.tvPhoneNum));

        ((EditText) edit.findViewById(R.id.etInputChinaName)).setText("王大明");
        ((EditText) edit.findViewById(R.id.etInputEnglishName)).setText("Tim");
        edit.findViewById(R.id.tvSex).performClick();
        // The saved sex of "0" checked at the end comes from this choice.
        edit.findViewById(R.id.tvLittlePrincess).performClick();
        edit.findViewById(R.id.tvSchoolTyple).performClick();
        // The school type chosen here reads back as school_nature "school" after saving.
        pick(app.getString(R.string.peixun));
        // A new school type clears the school: save asks for the missing value.
        edit.findViewById(R.id.tvMyEditUserSave).performClick();
        assertEquals(app.getString(R.string.completeInfo), ShadowToast.getTextOfLatestToast());
        // Picks province, city and school again in turn, filling what the new type cleared.
        edit.findViewById(R.id.tvSchoolProvince).performClick();
        pick("广东省");
        edit.findViewById(R.id.tvSchoolCity).performClick();
        pick("广州市");
        edit.findViewById(R.id.tvSchoolName).performClick();
        pick("广州启航英语培训中心");

        edit.findViewById(R.id.nivUserPhoto).performClick();
        Activity grid = next(edit);
        // Clicking the grid's first cell picks the picture; no item view is needed for
        // performItemClick here.
        find(grid.getWindow().getDecorView(), GridView.class, null).performItemClick(null, 0, 0);
        // Robolectric does not deliver results between activities, so the grid's result is passed
        // to the edit screen by hand.
        shadowOf(edit).receiveResult(grid.getIntent(), shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        waitUntil(() -> glideShown(edit.findViewById(R.id.nivUserPhoto)));
        // Waits until the stored photo URL points at the server's upload folder.
        waitUntil(() -> CommSharedUtil.getInstance(app).getString(Consts.app_user_photoUrl).contains("/files/upload/"));
        BufferedImage avatar = ImageIO.read(new URL(CommSharedUtil.getInstance(app).getString(Consts.app_user_photoUrl)));
        // The server keeps a 1000x1000 avatar. The 30x30 centre square of the 40x30 picture spans
        // columns 5 to 34, so the white column 0 falls outside it and pixel (0, 500) is black.
        assertEquals(1000, avatar.getWidth());
        assertEquals(1000, avatar.getHeight());
        assertEquals(0, avatar.getRGB(0, 500) & 0xFFFFFF); // cut from the centre

        edit.findViewById(R.id.tvMyEditUserSave).performClick();
        // Save finishes the edit screen once the server accepts the change.
        waitUntil(edit::isFinishing);
        // Robolectric does not resume the personal centre by itself, so onResume is called to make
        // it show the saved member.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        waitUntil(() -> text(mine, R.id.tvMineUserName).equals("王大明"));
        assertEquals("广州启航英语培训中心", text(mine, R.id.tvMineSchoolName));
        waitUntil(() -> glideShown(mine.findViewById(R.id.ivMineUserPhoto)));
        mine.findViewById(R.id.llMineUser).performClick();
        // Reopening the editor reads back what was saved.
        UserInfo saved = (UserInfo) shadowOf(mine).getNextStartedActivity().getSerializableExtra("UserInformationToEdit");
        assertEquals("Tim", saved.getStudent_enname());
        assertEquals("0", saved.getSex());
        assertEquals("school", saved.getSchool_nature());
    }

    @Test
    public void changePhoneInTwoStepsThenTheNewNumberLogsIn() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.llMineUser).performClick();
        EditUserActivity edit = next(mine);
        edit.findViewById(R.id.tvPhoneNum).performClick();
        ChangePhoneActivity change = next(edit);
        // Step one proves the old number with a code sent to it.
        type(change, R.id.etInputPrimaryphone, PHONE);
        type(change, R.id.etInputPrimaryCode, sendCode(change, R.id.tvgetPrimaryCode, PHONE));
        change.findViewById(R.id.tvMyChangePhoneNext).performClick();
        // The second step appears once the old code is accepted, and the button then reads save.
        waitUntil(() -> shown(change.findViewById(R.id.llNewphone)));
        assertEquals(app.getString(R.string.save), text(change, R.id.tvMyChangePhoneNext));
        type(change, R.id.etInputNewphone, "13800000009");
        type(change, R.id.etInputNewCode, sendCode(change, R.id.tvgetNewCode, "13800000009"));
        change.findViewById(R.id.tvMyChangePhoneNext).performClick();
        waitUntil(change::isFinishing);

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        assertEquals("13800000009", text(edit, R.id.tvPhoneNum));
        // The new number must reach the server: logging in with it returns the home screen.
        assertTrue(logIn(app, "13800000009", "123456") instanceof MainActivity);
    }

    @Test
    public void theOldNumberStepStaysUntilItsCodeIsRightAndATakenNewNumberGetsNoCode() throws Exception {
        // Starts ChangePhoneActivity directly instead of through the editor.
        app = setUp();
        logIn(app, PHONE, "123456");
        ChangePhoneActivity change = start(new Intent(app, ChangePhoneActivity.class));
        type(change, R.id.etInputPrimaryphone, PHONE);
        change.findViewById(R.id.tvMyChangePhoneNext).performClick();
        // Next with an empty code is refused with a local toast.
        assertEquals(app.getString(R.string.codenoempty), ShadowToast.getTextOfLatestToast());
        String code = sendCode(change, R.id.tvgetPrimaryCode, PHONE);
        // Types a code that differs from the one sent: 000001 when the sent code is 000000,
        // otherwise 000000.
        type(change, R.id.etInputPrimaryCode, code.equals("000000") ? "000001" : "000000");
        change.findViewById(R.id.tvMyChangePhoneNext).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the first step visible.
        assertTrue(shown(change.findViewById(R.id.llPrimaryphone)));
        type(change, R.id.etInputPrimaryCode, code);
        change.findViewById(R.id.tvMyChangePhoneNext).performClick();
        waitUntil(() -> shown(change.findViewById(R.id.llNewphone)));

        // The second step: a number that has an account gets no code.
        type(change, R.id.etInputNewphone, "13800000002");
        // Remembers the taken number's last code, so the check below can show that no new one was
        // sent.
        String before = SmsGateway.lastCode("13800000002");
        change.findViewById(R.id.tvgetNewCode).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, SmsGateway.lastCode("13800000002"));
        // The stored phone is still the old number.
        assertEquals(PHONE, CommSharedUtil.getInstance(app).getString(Consts.app_user_phone));
    }

    @Test
    public void changePasswordThenTheLoginScreenTakesTheNewOne() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.llMineChangePassword).performClick();
        ChangePasswordActivity change = next(mine);
        fillPasswords(change, "123456", "654321", "654321");
        // A successful password change returns to the login screen.
        assertTrue(next(change) instanceof LoginActivity);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(app, PHONE, "654321") instanceof MainActivity);
    }

    @Test
    public void passwordChecksShowTheMatchingErrorAndTheServerChecksTheOldOne() throws Exception {
        app = setUp();
        logIn(app, PHONE, "123456");
        ChangePasswordActivity change = start(new Intent(app, ChangePasswordActivity.class));
        // Each row gives the old, new and repeated password and the expected toast. In order, the
        // rows cover: old empty, old short, new empty, new short, repeat empty, repeat short,
        // mismatch. The last row expects the server's reply text.
        String[][] cases = {
                {"", "654321", "654321", app.getString(R.string.inputprimarypwdError)},
                {"12345", "654321", "654321", app.getString(R.string.passwordsix)},
                {"123456", "", "", app.getString(R.string.inputnewPwdError)},
                {"123456", "65432", "65432", app.getString(R.string.passwordsix)},
                {"123456", "654321", "", app.getString(R.string.inputPwdAgainError)},
                {"123456", "654321", "65432", app.getString(R.string.passwordsix)},
                {"123456", "654321", "654320", app.getString(R.string.inputnewPwdAgainError)},
                {"111111", "654321", "654321", "原密码错误"},
        };
        for (String[] c : cases) {
            fillPasswords(change, c[0], c[1], c[2]);
            waitUntil(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            // Reset so the next wait cannot match the previous toast.
            ShadowToast.reset();
        }
        // No case leaves the screen.
        assertNull(shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void aboutUsShowsTheServersPageAndTheLanguageScreenRestartsHome() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.llMineAboutUs).performClick();
        AboutUsActivity about = next(mine);
        WebView page = about.findViewById(R.id.wbvShowCotent);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The page comes from the API host given as a system property, with the query the app
        // adds.
        assertEquals(System.getProperty("kidcastle.api.host") + "about.html?traditional=2", shadowOf(page).getLastLoadedUrl());

        mine.findViewById(R.id.llMineLanguage).performClick();
        LanguageChangeActivity language = next(mine);
        assertEquals("简体", text(language, R.id.tvShowLanguage));
        ((SwitchButton) language.findViewById(R.id.sbAbsentSwitch)).toggle();
        // Lets one second pass before the language label is read.
        idleFor(1000);
        assertEquals("繁體", text(language, R.id.tvShowLanguage));
        language.findViewById(R.id.tvSaveLanguage).performClick();
        MainActivity home = next(language);
        // The restarted home screen shows its title in traditional characters.
        assertNotNull(find(home.getWindow().getDecorView(), TextView.class, "我的課本"));
    }

    /** Logs in and opens the personal centre from the home screen's avatar, once it shows the member. */
    private MineActivity openMine() throws Exception {
        app = setUp();
        Activity main = logIn(app, PHONE, "123456");
        main.findViewById(R.id.ivUserPhoto).performClick();
        MineActivity mine = next(main);
        // The member's name loads after the screen opens; waiting for it keeps tests from reading
        // blank fields.
        waitUntil(() -> text(mine, R.id.tvMineUserName).length() > 0);
        return mine;
    }

    /** Taps a row of the personal centre and returns the intent it started, checking its screen. */
    private static Intent open(Activity mine, int row, Class<?> screen) {
        mine.findViewById(row).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // Robolectric records the intent without starting it, so only its target is checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a get-code button and returns the code that the server then sends to phone. */
    private static String sendCode(Activity screen, int button, String phone) {
        String before = SmsGateway.lastCode(phone);
        screen.findViewById(button).performClick();
        // Waits for a new code rather than any code, since an earlier one may already be stored
        // for the phone.
        waitUntil(() -> SmsGateway.lastCode(phone) != null && !SmsGateway.lastCode(phone).equals(before));
        return SmsGateway.lastCode(phone);
    }

    private static void fillPasswords(Activity change, String old, String fresh, String again) {
        type(change, R.id.etPrimaryPwd, old);
        type(change, R.id.etNewPwd, fresh);
        type(change, R.id.etNewPwdAgain, again);
        change.findViewById(R.id.tvSavePassword).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether Glide has put a loaded picture (not a placeholder) into the view. */
    private static boolean glideShown(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            // Glide may wrap the picture in a cross-fade whose second layer is the loaded image.
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof GlideDrawable;
    }

    /** Marks the row showing item in the open picker and confirms it. */
    private void pick(String item) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = find(root, ListView.class, null);
        for (int i = 0; i < list.getCount(); i++) {
            // Compares each entry's string form; every matching row is clicked.
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
            }
        }
        // Confirms with the dialog's complete button, found by its text.
        find(root, TextView.class, app.getString(R.string.complete)).performClick();
    }

    /** The first view of the type (with the text, if one is given) in the tree under v. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A text filter needs a TextView type; for any other type the cast here throws
        // ClassCastException.
        if (type.isInstance(v) && (text == null || Objects.equals(text, ((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        // Searches depth-first through the children in order; views that are not groups skip the
        // loop and yield null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
