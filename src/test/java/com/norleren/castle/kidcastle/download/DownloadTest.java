/*
 * Drives the download feature end to end under Robolectric. Each test logs in, then starts
 * downloads through the screens or straight through DownloadManager. It checks three results: the
 * file written under the media cache, the row SqliteManager keeps, and the rows DowloadActivity
 * draws. In these assertions a finished download has state 3, a paused one 2, and a failed or
 * reset one 0. Helpers find rows by their title in the download RecyclerView, work out the
 * expected file path from the item's URL, and fetch the served bytes that each file is compared
 * against.
 */
package com.norleren.castle.kidcastle.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.MusicPlayActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.activity.VideoPlayActivity;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.CommonUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloads, started from the lists and players, shown and managed in DowloadActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Set again by logIn before each test; read for the current music after the player opens and
     * again after deletion.
     */
    private MyApplication app;
    /**
     * The home screen that login returns; the lists and the personal centre are opened from it.
     */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        app = (MyApplication) HostEnvironment.setUp();
        // Switches the host environment to wifi before login, so the screens created afterwards
        // see that network.
        HostEnvironment.useWifi(app);
        main = HostEnvironment.logIn(app, "13800000001", "123456");
    }

    @Test
    public void aSongDownloadedFromItsListIsListedPlayedAndDeletedInTheDownloads() throws Exception {
        // The bookshelf loads asynchronously, so its first row must be drawn before its
        // begin-learning button can be clicked.
        HostEnvironment.waitUntil(() -> rows(main, R.id.rvMyBookShelf).getChildCount() > 0);
        row(main, R.id.rvMyBookShelf, 0).findViewById(R.id.tvBegainLearn).performClick();
        Activity book = HostEnvironment.next(main);
        HostEnvironment.waitUntil(() -> rows(book, R.id.rvMusicItem).getChildCount() > 0);
        row(book, R.id.rvMusicItem, 0).performClick();
        Activity list = HostEnvironment.next(book);
        // The list is expected to hold three songs; waiting for all three means the adapter has
        // bound row 0 before its download icon is clicked.
        HostEnvironment.waitUntil(() -> rows(list, R.id.rvMusicListItem).getChildCount() == 3);
        row(list, R.id.rvMusicListItem, 0).findViewById(R.id.ivDownload).performClick();

        // Built with the same id, URL and class mode as the clicked song, so stored() and file()
        // find what the click downloaded; class mode "0" makes file() choose the mpthree folder.
        MediaItem hello = item("101", "Hello Song", "files/media/hello-song.wav", "0");
        // stored() returns null until the manager writes the row, so the null check must come
        // first.
        HostEnvironment.waitUntil(() -> stored(hello) != null && stored(hello).getDOWNLOAD_STATE() == 3);
        // The file must match the served bytes exactly, not just in length.
        assertArrayEquals(served("files/media/hello-song.wav"), Files.readAllBytes(file(hello).toPath()));

        Activity downloads = open();
        HostEnvironment.waitUntil(() -> titles(downloads).equals(Arrays.asList("Hello Song")));
        // A finished row hides its progress bar.
        assertFalse(HostEnvironment.shown(titled(downloads, "Hello Song").findViewById(R.id.pb_progressbar)));
        titled(downloads, "Hello Song").performClick();
        // Robolectric records a started activity instead of launching it, so the intent is read
        // back from the shadow.
        Intent player = shadowOf(downloads).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
        // Clicking the row makes the downloaded item the application's current music, still in
        // state 3.
        assertEquals("101", app.getCurrentMusic().getItem_id());
        assertEquals(3, app.getCurrentMusic().getDOWNLOAD_STATE());

        downloads.findViewById(R.id.tvDownloadEdit).performClick();
        // Edit mode with nothing chosen leaves the delete button disabled.
        assertFalse(downloads.findViewById(R.id.tvCancelDownload).isEnabled());
        // Lets the main thread catch up after edit mode is entered, before the row's checkbox is
        // clicked.
        HostEnvironment.idleFor(0);
        titled(downloads, "Hello Song").findViewById(R.id.cbDownloadListItemChose).performClick();
        downloads.findViewById(R.id.tvCancelDownload).performClick();
        // The empty-list view appearing marks the delete as done; the file, the table row and the
        // current music's state are checked only after it.
        HostEnvironment.waitUntil(() -> HostEnvironment.shown(downloads.findViewById(R.id.tvNoData)));
        assertFalse(file(hello).exists());
        assertNull(stored(hello));
        assertEquals(0, app.getCurrentMusic().getDOWNLOAD_STATE());
    }

    @Test
    public void theManagerStartsATaskOnceAndWritesAFailureAsZero() throws Exception {
        // The handler receives the manager's reports as message codes; this one records each code
        // in order on the main looper.
        DownloadManager manager = DownloadManager.getInstance(app);
        List<Integer> reports = new ArrayList<>();
        manager.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.add(msg.what);
            }
        });
        // Holding the manager keeps the task from its first write to the table, so the second
        // start finds it running.
        MediaItem abc = item("102", "ABC Song", "files/media/abc-song.wav", "0");
        synchronized (manager) {
            manager.startDownload(abc);
            // The second start must not begin another task: the frequency check below expects
            // exactly one report of 4.
            manager.startDownload(abc);
        }
        // Report 3 arrives once the download has finished.
        HostEnvironment.waitUntil(() -> reports.contains(3));
        assertEquals(1, Collections.frequency(reports, 4));
        // Once the download has finished, its URL no longer counts as downloading.
        assertFalse(manager.isDownloading(abc.getItem_url()));

        // A failed download is written as 0; the lists' clean-up finds and deletes its file.
        MediaItem missing = item("109", "Missing", "files/media/missing.mp3", "0");
        // The test expects this URL to fail, reported as 0 and stored with state 0.
        manager.startDownload(missing);
        HostEnvironment.waitUntil(() -> reports.contains(0));
        assertEquals(0, stored(missing).getDOWNLOAD_STATE());
        assertFalse(manager.isDownloading(missing.getItem_url()));
        // The failed task leaves a file in the mpthree folder, which the next call has to remove.
        assertTrue(file(missing).exists());
        // Passes the folder name that file() picks for class mode "0"; the assertion expects true
        // when the file is removed.
        assertTrue(CommonUtils.DeleteDownloadErrorFile(app, missing.getItem_url(), "mpthree"));
        assertFalse(file(missing).exists());
    }

    @Test
    public void unfinishedRowsRetryPauseAndResumeFromTheirButton() throws Exception {
        // ABC Song gets a row in state 0, shown as a download error, and Color Song gets state 2,
        // shown as paused; each has half its bytes on disk.
        MediaItem abc = unfinished("102", "ABC Song", "files/media/abc-song.wav", 0);
        MediaItem color = unfinished("103", "Color Song", "files/media/color-song.wav", 2);
        Activity downloads = open();
        // Both unfinished rows must be drawn before their statuses are read.
        HostEnvironment.waitUntil(() -> titles(downloads).size() == 2);
        assertEquals(app.getString(R.string.paseued), status(downloads, "Color Song"));
        assertEquals(app.getString(R.string.downloaderror), status(downloads, "ABC Song"));

        DownloadManager manager = DownloadManager.getInstance(app);
        synchronized (manager) { // the task waits at its first write, so the pause comes before any byte
            // The first click restarts the errored download; the second, made before the task can
            // write, pauses it.
            button(downloads, "ABC Song").performClick();
            button(downloads, "ABC Song").performClick();
        }
        // Both must agree before the file is checked: the table says paused and the row shows the
        // paused text.
        HostEnvironment.waitUntil(() -> stored(abc).getDOWNLOAD_STATE() == 2
                && status(downloads, "ABC Song").equals(app.getString(R.string.paseued)));
        byte[] full = served("files/media/abc-song.wav");
        // No byte was added while paused: a 1000-byte song still holds the 500 bytes unfinished()
        // wrote.
        assertEquals(full.length / 2, file(abc).length());
        // The total size is still the full length as text, as unfinished() stored it.
        assertEquals(String.valueOf(full.length), stored(abc).getDOWNLOAD_TOTALSIZE());
        // A paused task still counts as downloading.
        assertTrue(manager.isDownloading(abc.getItem_url()));
        button(downloads, "ABC Song").performClick();
        // The first percent the row shows, one main-thread task at a time: it goes on from the kept half.
        String first = "";
        // Polls for up to 15 seconds, running one main-thread task per turn, so the first percent
        // posted is caught before later updates overwrite it.
        for (long end = System.currentTimeMillis() + 15000; first.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The percent text view is tagged with the item URL plus "1".
            TextView percent = rows(downloads, R.id.rvDownloadList).findViewWithTag(abc.getItem_url() + "1");
            first = percent == null ? "" : percent.getText().toString();
        }
        // Resuming from the kept half must start at 50% or more; starting over from zero would
        // show a lower first value.
        assertTrue("resumed at " + first, Integer.parseInt(first.replace("%", "")) >= 50);
        // The row's button hides once the download completes.
        HostEnvironment.waitUntil(() -> !HostEnvironment.shown(button(downloads, "ABC Song")));
        assertArrayEquals(full, Files.readAllBytes(file(abc).toPath()));
        assertEquals(3, stored(abc).getDOWNLOAD_STATE());
        assertFalse(manager.isDownloading(abc.getItem_url()));

        // The paused row, drawn again when the list reloaded, stays paused until its button.
        assertEquals(2, stored(color).getDOWNLOAD_STATE());
        assertEquals(app.getString(R.string.paseued), status(downloads, "Color Song"));
        // Only this click resumes Color Song, after which its file must hold all the served bytes.
        button(downloads, "Color Song").performClick();
        HostEnvironment.waitUntil(() -> !HostEnvironment.shown(button(downloads, "Color Song")));
        assertArrayEquals(served("files/media/color-song.wav"), Files.readAllBytes(file(color).toPath()));
    }

    @Test
    public void aVideoRowOpensThePlayerAndDeletingAllRemovesTasksRowsAndFiles() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        // Class mode "1" puts the file in the mpfour folder.
        MediaItem family = item("111", "My Family", "files/media/my-family.mp4", "1");
        manager.startDownload(family);
        HostEnvironment.waitUntil(() -> stored(family) != null && stored(family).getDOWNLOAD_STATE() == 3);
        // State -1 writes no table row, so the row can only come from the start below.
        MediaItem zoo = unfinished("112", "At the Zoo", "files/media/at-the-zoo.mp4", -1);
        // Holding the manager's lock makes the pause arrive before the task's first write, so the
        // table ends at state 2.
        synchronized (manager) {
            manager.startDownload(zoo);
            manager.pauseDownload(zoo.getItem_url());
        }
        HostEnvironment.waitUntil(() -> stored(zoo) != null && stored(zoo).getDOWNLOAD_STATE() == 2);

        Activity downloads = open();
        // Switches to the video tab, where both mp4 items are expected.
        downloads.findViewById(R.id.llDownloadVideo).performClick();
        HostEnvironment.waitUntil(() -> titles(downloads).size() == 2);
        titled(downloads, "My Family").performClick();
        Intent player = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The video player gets the whole item as a serializable extra under VideoDetailInfo.
        assertEquals("111", ((MediaItem) player.getSerializableExtra("VideoDetailInfo")).getItem_id());

        downloads.findViewById(R.id.tvDownloadEdit).performClick();
        // Choose-all marks both the finished row and the paused row, so the delete also covers a
        // task that is still held.
        downloads.findViewById(R.id.rbDownloadChooseAll).performClick();
        downloads.findViewById(R.id.tvCancelDownload).performClick();
        HostEnvironment.waitUntil(() -> HostEnvironment.shown(downloads.findViewById(R.id.tvNoData)));
        // Deleting the paused item also removes its task from the manager.
        assertFalse(manager.isDownloading(zoo.getItem_url()));
        assertNull(stored(family));
        assertNull(stored(zoo));
        assertFalse(file(family).exists());
        assertFalse(file(zoo).exists());
    }

    /** The home screen's avatar opens the personal centre, and its downloads row the downloads. */
    private Activity open() throws Exception {
        main.findViewById(R.id.ivUserPhoto).performClick();
        Activity mine = HostEnvironment.next(main);
        mine.findViewById(R.id.llMineDownload).performClick();
        // next returns the activity the personal centre started, here the downloads screen.
        return HostEnvironment.next(mine);
    }

    /**
     * Builds a bare item whose URL is on the API host and whose only label is its title.
     */
    private static MediaItem item(String id, String title, String path, String classMode) {
        MediaItem item = new MediaItem();
        item.setItem_id(id);
        item.setItem_title(title);
        item.setItem_url(url(path));
        item.setClass_mode(classMode);
        item.setItem_label(new String[]{title});
        return item;
    }

    /**
     * An item whose file holds the first half of its bytes, as a stopped download leaves it, and
     * whose row has this state (none when state is -1).
     */
    private MediaItem unfinished(String id, String title, String path, int state) throws Exception {
        // Class mode follows the extension: .wav gives "0" (mpthree folder), anything else "1"
        // (mpfour).
        MediaItem item = item(id, title, path, path.endsWith(".wav") ? "0" : "1");
        byte[] full = served(path);
        // The media folder may not exist yet in a fresh environment.
        file(item).getParentFile().mkdirs();
        // Keeps the first half, rounding down: 1001 bytes leave 500.
        Files.write(file(item).toPath(), Arrays.copyOf(full, full.length / 2));
        if (state >= 0) {
            // Stores the full served length as the total, in text.
            SqliteManager.getInstance(app).updateDownloadData(item, state, String.valueOf(full.length));
        }
        return item;
    }

    /** The item's row in the download table, or null. */
    private MediaItem stored(MediaItem item) {
        return SqliteManager.getInstance(app).getDownloadByUrl(item.getItem_url());
    }

    private static String url(String path) {
        // API_HOST is joined without a separator, so the paths are given without a leading slash.
        return Consts.API_HOST + path;
    }

    /** Where DownloadManager puts the item's file. */
    private File file(MediaItem item) {
        String url = item.getItem_url();
        // The file name is the URL between its last colon and its last dot, with slashes removed:
        // a URL ending in :1234/a/b.wav gives 1234ab.
        return new File(CacheUtils.mediaPath(app) + ("0".equals(item.getClass_mode()) ? "/mpthree" : "/mpfour"),
                url.substring(url.lastIndexOf(':') + 1, url.lastIndexOf('.')).replace("/", ""));
    }

    private static byte[] served(String path) throws Exception {
        // Fetches the bytes the server returns for the path, the reference each downloaded file is
        // compared with.
        try (InputStream in = new URL(url(path)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static RecyclerView rows(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(Activity activity, int id, int position) {
        // Throws NullPointerException when the position has no bound view holder yet, which is why
        // callers wait for children first.
        return rows(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Titles of the rows currently attached, in child order; rows scrolled off screen are not
     * included.
     */
    private static List<String> titles(Activity downloads) {
        RecyclerView rows = rows(downloads, R.id.rvDownloadList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvDownloadListItemName)).getText().toString());
        }
        return shown;
    }

    /**
     * Matches the exact title and fails the test when no attached row has it.
     */
    private static View titled(Activity downloads, String title) {
        RecyclerView rows = rows(downloads, R.id.rvDownloadList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvDownloadListItemName)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The row's start/pause button.
     */
    private static View button(Activity downloads, String title) {
        return titled(downloads, title).findViewById(R.id.ivDownloadshow);
    }

    /**
     * The row's status text, such as the paused or the error string.
     */
    private static String status(Activity downloads, String title) {
        return ((TextView) titled(downloads, title).findViewById(R.id.tvDownloadshow)).getText().toString();
    }
}
