/*
 * Opens the first music class after logging in and checks its rows: the count label, name,
 * duration, like count and the collect and download marks. Tapping a row plays that track, and the
 * title plays the whole list from the start. Collecting updates both the row and the play list. A
 * download starts at once on wifi, or after a confirm on a mobile network, and its mark survives
 * reopening the list. The static helpers openList, text, image and playing are shared with the
 * other music tests.
 */
package com.norleren.castle.kidcastle.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.BasePlayActivity;
import com.norleren.castle.kidcastle.activity.MusicPlayActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The music list of a class: rows with their marks, play one, play all, collect, download. */
@RunWith(RobolectricTestRunner.class)
public class MusicListTest {

    /** Logs in as the first student and opens the music class of the first book. */
    static Activity openList(Application app) throws Exception {
        Activity main = HostEnvironment.logIn(app, "13800000001", "123456");
        HomeTest.row(main, R.id.rvMyBookShelf, 0).findViewById(R.id.tvBegainLearn).performClick();
        Activity details = HostEnvironment.next(main);
        HomeTest.row(details, R.id.rvMusicItem, 0).performClick();
        Activity list = HostEnvironment.next(details);
        // Each step waits for a row before clicking it, and the final wait for row 2 means at
        // least three tracks are bound before the screen is returned.
        HomeTest.row(list, R.id.rvMusicListItem, 2);
        return list;
    }

    static int image(View row, int id) {
        // Compares icons by the resource id the shadow recorded for the ImageView's drawable, not
        // by the drawable itself.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the window's decor view, the same lookup as for a row.
        return text(activity.getWindow().getDecorView(), id);
    }

    static int image(Activity activity, int id) {
        return image(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the current track to be playing (prepared on the looper's clock) and named on the player. */
    static void playing(Activity player, String title) {
        HostEnvironment.idleFor(HostEnvironment.MEDIA_PREPARATION);
        // Checks the title shown on the given player screen, so it also proves what the screen
        // displays, not only what the application holds.
        HostEnvironment.waitUntil(() -> BasePlayActivity.musicIBind.isPlaying() && title.equals(text(player, R.id.tvMusicPlayName)));
    }

    @Test
    public void rowsShowTheTracksAndATapPlaysOneOrTheTitlePlaysAll() throws Exception {
        Application app = HostEnvironment.setUp();
        MyApplication music = (MyApplication) app;
        Activity list = openList(app);
        assertEquals("（共3首）", text(list, R.id.tvMusicListAllContent));
        View row = HomeTest.row(list, R.id.rvMusicListItem, 1);
        assertEquals("ABC Song", text(row, R.id.tvMusicItemName));
        // The duration is shown as minutes and seconds.
        assertEquals("00:04", text(row, R.id.tvMusicItemDuration));
        assertEquals("0", text(row, R.id.tvMusicItemThumbs));
        assertEquals(R.mipmap.ico_ucollection_g, image(row, R.id.ivCollection));
        assertEquals(R.mipmap.ico_download_g, image(row, R.id.ivDownload));

        row.performClick();
        Activity player = HostEnvironment.next(list);
        assertTrue(player instanceof MusicPlayActivity);
        playing(player, "ABC Song");
        // Tapping one row still loads all three tracks into the play list, with the position set
        // to the tapped row.
        assertEquals(3, music.getMusicList().size());
        assertEquals(1, music.getPosition());

        // Collect on the row: the server's answer marks the row and the track in the play list.
        row.findViewById(R.id.ivCollection).performClick();
        // The collect mark must reach both the shared play list item at index 1 and the row's
        // icon.
        HostEnvironment.waitUntil(() -> "1".equals(music.getMusicList().get(1).getIs_collection()));
        HostEnvironment.waitUntil(() -> image(HomeTest.row(list, R.id.rvMusicListItem, 1), R.id.ivCollection) == R.mipmap.ico_collectioned_g);

        list.findViewById(R.id.tvMusicListTitle).performClick();
        assertTrue(HostEnvironment.next(list) instanceof MusicPlayActivity);
        HostEnvironment.idleFor(HostEnvironment.MEDIA_PREPARATION);
        HostEnvironment.waitUntil(() -> BasePlayActivity.musicIBind.isPlaying() && music.getCurrentMusic().getItem_title().equals("Hello Song"));
        // Playing all starts from position 0.
        assertEquals(0, music.getPosition());
    }

    @Test
    public void downloadStartsOnWifiAtOnceOtherwiseAfterTheConfirmAndTheRowsShowIt() throws Exception {
        Application app = HostEnvironment.setUp();
        Activity list = openList(app);

        // A mobile network asks first.
        HomeTest.row(list, R.id.rvMusicListItem, 0).findViewById(R.id.ivDownload).performClick();
        // The confirm dialog appears because the network is not wifi, and confirming it starts the
        // download.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommomDialogConfirm).performClick();
        HostEnvironment.waitUntil(() -> image(HomeTest.row(list, R.id.rvMusicListItem, 0), R.id.ivDownload) == R.mipmap.ico_downloaded_g);

        HostEnvironment.useWifi(app);
        View row = HomeTest.row(list, R.id.rvMusicListItem, 2);
        row.findViewById(R.id.ivDownload).performClick();
        // On wifi no new dialog is made, so the latest dialog is the earlier confirm, which is no
        // longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        HostEnvironment.waitUntil(() -> image(HomeTest.row(list, R.id.rvMusicListItem, 2), R.id.ivDownload) == R.mipmap.ico_downloaded_g);

        // The list opened again marks the rows whose files are on disk.
        Activity again = HostEnvironment.start(list.getIntent());
        HostEnvironment.waitUntil(() -> image(HomeTest.row(again, R.id.rvMusicListItem, 0), R.id.ivDownload) == R.mipmap.ico_downloaded_g
                && image(HomeTest.row(again, R.id.rvMusicListItem, 2), R.id.ivDownload) == R.mipmap.ico_downloaded_g);
        // Row 1 was never downloaded, so it keeps the plain icon.
        assertEquals(R.mipmap.ico_download_g, image(HomeTest.row(again, R.id.rvMusicListItem, 1), R.id.ivDownload));
    }
}
