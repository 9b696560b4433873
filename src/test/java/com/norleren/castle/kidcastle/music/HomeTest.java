/*
 * Drives the home screen after logging in against the stub server. A student sees the banner pages
 * and bookshelf rows, opens a book and the personal centre, and the banner stops once the screen
 * is destroyed. A token spoiled by a second login is renewed with the remembered password, or the
 * login screen opens. A teacher's exit button logs out and stops the music. The static helpers row
 * and post are shared with the other music tests: row waits for a list row to be laid out, and
 * post talks to the stub server directly.
 */
package com.norleren.castle.kidcastle.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.BookDetailsActivity;
import com.norleren.castle.kidcastle.activity.LoginActivity;
import com.norleren.castle.kidcastle.activity.MainActivity;
import com.norleren.castle.kidcastle.activity.MineActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.utils.Consts;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home screen after login: banner, bookshelf, token failure, teacher exit, avatar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Waits until the RecyclerView has bound a holder at the given adapter position, so callers
     * may ask right after a screen starts or data arrives. The position must exist in the adapter,
     * or the wait cannot succeed.
     */
    static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        HostEnvironment.waitUntil(() -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The banner's first child must be a ViewPager; its adapter count is the number of banner
     * pages, which changes once the server's banners arrive.
     */
    private static int pages(Activity main) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        return pager.getAdapter().getCount();
    }

    /** Posts a form to the stub server, as another device or the app would, and returns the answer. */
    static String post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // Asking for output makes the connection send the form as the request body.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // answer as one string; an empty body makes next throw.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Logs the member in elsewhere: the app's token stops working. */
    private static void logInElsewhere(String phone) throws Exception {
        // The answer is discarded; callers rely only on the new login's effect on the server.
        post(Consts.LOGIN, "mobile=" + phone + "&password=123456");
    }

    @Test
    public void aStudentSeesBannerAndShelfAndOpensABookOrThePersonalCentre() throws Exception {
        Application app = HostEnvironment.setUp();
        Activity main = HostEnvironment.logIn(app, "13800000001", "123456");
        assertTrue(main instanceof MainActivity);
        // This phone logs in as a student: the student block shows, while the teacher exit and the
        // play list panel stay hidden.
        assertTrue(HostEnvironment.shown(main.findViewById(R.id.llIsStudent)));
        assertFalse(HostEnvironment.shown(main.findViewById(R.id.ivTeacherExit)));
        assertFalse(HostEnvironment.shown(main.findViewById(R.id.llMusicAllList)));

        HostEnvironment.waitUntil(() -> pages(main) == 3);   // the server's banners replace the 4 defaults
        // Row 1 is the second book. Its tag strip holds two views, and the second one carries the
        // expected tag text.
        View book = row(main, R.id.rvMyBookShelf, 1);
        assertEquals("自然拼读 入门", ((TextView) book.findViewById(R.id.tvBookName)).getText().toString());
        ViewGroup tags = book.findViewById(R.id.llTipsAdd);
        assertEquals(2, tags.getChildCount());
        assertEquals("动画", ((TextView) tags.getChildAt(1)).getText().toString());

        book.findViewById(R.id.tvBegainLearn).performClick();
        Activity details = HostEnvironment.next(main);
        assertTrue(details instanceof BookDetailsActivity);
        assertEquals("自然拼读 入门", ((TextView) details.findViewById(R.id.tvBookDetailName)).getText().toString());

        main.findViewById(R.id.ivUserPhoto).performClick();
        assertTrue(HostEnvironment.next(main) instanceof MineActivity);

        // Destroyed, the home screen's banner stops turning.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Records the banner page before destroying the screen. After five seconds on the looper's
        // clock the page must not have moved, which holds only if destroying the screen stopped
        // the turning.
        int page = pager.getCurrentItem();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        HostEnvironment.idleFor(5000);
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void aFailedTokenLogsInAgainWithTheRememberedPasswordOrOpensTheLoginScreen() throws Exception {
        Application app = HostEnvironment.setUp();
        HostEnvironment.logIn(app, "13800000001", "123456");
        CommSharedUtil prefs = CommSharedUtil.getInstance(app);
        // Keeps the first token so the test can prove later that the home screen stored a new one.
        String token = prefs.getString("app_token");

        logInElsewhere("13800000001");
        Activity main = HostEnvironment.start(new Intent(app, MainActivity.class));
        RecyclerView shelf = main.findViewById(R.id.rvMyBookShelf);
        // Two shelf rows mean the home screen loaded its data despite the spoiled token, and the
        // stored token must then differ from the first one.
        HostEnvironment.waitUntil(() -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() == 2);
        assertNotEquals(token, prefs.getString("app_token"));

        logInElsewhere("13800000001");
        // Clearing the remembered password leaves nothing to log in again with, so the home screen
        // has to hand over to the login screen.
        prefs.putString("RemeberPassword", "");
        Activity again = HostEnvironment.start(new Intent(app, MainActivity.class));
        assertTrue(HostEnvironment.next(again) instanceof LoginActivity);
    }

    @Test
    public void aTeacherGetsTheExitButtonWhichLogsOutAndStopsTheMusic() throws Exception {
        Application app = HostEnvironment.setUp();
        // This phone logs in as a teacher, so the student block is hidden and the exit button is
        // used instead.
        Activity main = HostEnvironment.logIn(app, "13900000001", "123456");
        assertFalse(HostEnvironment.shown(main.findViewById(R.id.llIsStudent)));
        main.findViewById(R.id.ivTeacherExit).performClick();

        // The exit asks in a dialog first; the logout happens only after the confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommomDialogConfirm).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);  // no way back to home
        // After the exit, the stored token is empty, the application's shared play list is cleared
        // and a stop broadcast was sent for the music.
        assertEquals("", CommSharedUtil.getInstance(app).getString("app_token"));
        assertTrue(((MyApplication) app).getMusicList().isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_MUSIC_STOP_PLAY".equals(i.getAction())));
    }
}
