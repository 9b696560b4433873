/*
 * Exercises the collection and browse-history list, reached through the home screen's avatar and
 * then the personal centre, against the stub server. Items are collected or played through the
 * request helpers the players use, each call awaited through its callback, and the list's rows are
 * then read from the RecyclerView by title. The tests cover playing from the list into the app's
 * shared play list, tabs by media kind, empty tabs, an earlier tab's late answer, and edit mode's
 * selection and delete. app and main are set before each test by logging in a member whose next
 * screen is MainActivity.
 */
package com.norleren.castle.kidcastle.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.MusicPlayActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.activity.VideoPlayActivity;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.request.CommonRequest;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.RequestCollectionThumbs;
import com.norleren.castle.kidcastle.utils.UploadBrowseList;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collection and browse history (MyCollectionActivity), opened from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    /**
     * Typed as MyApplication so the tests can read the play list, position and current track that
     * playing a row sets.
     */
    private MyApplication app;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        app = (MyApplication) HostEnvironment.setUp();
        main = HostEnvironment.logIn(app, "13800000001", "123456");
    }

    @Test
    public void collectedItemsAreListedByKindAndPlayFromTheList() throws Exception {
        // 101 and 102 end up in the music tab and 111 in the video tab, as the checks below show.
        collect("101", "102", "111");
        // Hello Song was downloaded: the file is named as DownloadManager names it.
        String url = Consts.API_HOST + "files/media/hello-song.wav";
        // The file name is the URL from after its last colon up to its last dot, with slashes
        // removed; for a host ending in :8080/ this gives 8080filesmediahello-song.
        File downloaded = new File(CacheUtils.mediaPath(app) + "/mpthree",
                url.substring(url.lastIndexOf(':') + 1, url.lastIndexOf('.')).replace("/", ""));
        downloaded.getParentFile().mkdirs();
        // createNewFile returns false if the file already exists, so this also asserts that it was
        // not there before.
        assertTrue(downloaded.createNewFile());

        Activity list = open(R.id.llMineCollection);
        assertEquals(app.getString(R.string.myCollection), text(list, R.id.tvTitle));
        // Titles are newest first: 102 (ABC Song) above 101 (Hello Song), with the video 111 on
        // another tab.
        waitForTitles(list, "ABC Song", "Hello Song");
        assertTrue(HostEnvironment.shown(row(list, 0).findViewById(R.id.ivCollectionListItemIco)));

        row(list, 1).performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("isplaydetio", false));
        // Playing a row makes the tab's rows the app's play list in shown order, with the tapped
        // row's index as position.
        assertEquals(Arrays.asList("102", "101"), ids(app.getMusicList()));
        assertEquals(1, app.getPosition());
        // The file created above is found, so the current track gets download state 3 and that
        // file's path.
        assertEquals(3, app.getCurrentMusic().getDOWNLOAD_STATE());
        assertEquals(downloaded.getAbsolutePath(), app.getCurrentMusic().getDownloadPath());

        list.findViewById(R.id.llCollectionVideo).performClick();
        waitForTitles(list, "My Family");
        row(list, 0).performClick();
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("111", ((MediaItem) video.getSerializableExtra("VideoDetailInfo")).getItem_id());
        // A video tap stores the tab's rows under VideoListReleveant, and the music play list set
        // earlier is empty afterwards.
        assertEquals(Arrays.asList("111"), ids(CacheUtils.getMusicListCachePrf(app, "VideoListReleveant")));
        assertTrue(app.getMusicList().isEmpty());
    }

    @Test
    public void playedItemsAreListedInTheBrowseHistory() throws Exception {
        // Order matters: 101 and 103 are music and 121 goes to the 3D tab, so the music tab lists
        // 103 (Color Song) above 101.
        play("101", "121", "103");

        Activity list = open(R.id.llMineHistory);
        assertEquals(app.getString(R.string.mybrowse), text(list, R.id.tvTitle));
        waitForTitles(list, "Color Song", "Hello Song");
        // Unlike the collection tab, the history rows hide the item icon.
        assertFalse(HostEnvironment.shown(row(list, 0).findViewById(R.id.ivCollectionListItemIco)));

        list.findViewById(R.id.llCollectionThreeD).performClick();
        waitForTitles(list, "3D Farm");
        row(list, 0).performClick();
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("121", ((MediaItem) video.getSerializableExtra("VideoDetailInfo")).getItem_id());
    }

    @Test
    public void anEmptyTabShowsNoDataAndCannotBeEdited() throws Exception {
        collect("101");
        Activity list = open(R.id.llMineCollection);
        waitForTitles(list, "Hello Song");

        list.findViewById(R.id.llCollectionVideo).performClick();
        // The no-data text is waited for because it appears only when the tab's answer comes.
        HostEnvironment.waitUntil(() -> HostEnvironment.shown(list.findViewById(R.id.tvCollectionNoData)));
        assertEquals(0, rows(list).getAdapter().getItemCount());
        // With no rows, Edit is disabled.
        assertFalse(list.findViewById(R.id.tvMyCollectionEdit).isEnabled());

        list.findViewById(R.id.llCollectionMusic).performClick();
        waitForTitles(list, "Hello Song");
        // the cached rows show at once; the no-data text goes when the server's answer comes
        HostEnvironment.waitUntil(() -> !HostEnvironment.shown(list.findViewById(R.id.tvCollectionNoData)));
        assertTrue(list.findViewById(R.id.tvMyCollectionEdit).isEnabled());
    }

    @Test
    public void anEarlierTabsLateAnswerDoesNotReplaceTheTabShown() throws Exception {
        collect("101", "102", "111");
        Activity list = open(R.id.llMineCollection);
        waitForTitles(list, "ABC Song", "Hello Song");
        // 103 is collected after the list has loaded, so only a new music-tab answer can bring
        // three rows; that count tells it apart from the stale answers.
        collect("103");
        list.findViewById(R.id.llCollectionVideo).performClick();
        answersPosted();   // the video tab's answer waits on the looper
        list.findViewById(R.id.llCollectionMusic).performClick();
        // The adapter is held so the loop watches the one the music tab shows.
        RecyclerView.Adapter<?> shown = rows(list).getAdapter();
        // Runs main-looper tasks one at a time until the count leaves 2 or 15 seconds pass; the
        // posted video answer runs in this loop and must not change this adapter.
        for (long end = System.currentTimeMillis() + 15000; shown.getItemCount() == 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(3, shown.getItemCount());   // the music tab's answer, not the video tab's one row
    }

    @Test
    public void editModeSelectsOneOrAllAndDeletesCollectedItemsAndTheirPlayListMark() throws Exception {
        collect("101", "102", "103");
        Activity list = open(R.id.llMineCollection);
        waitForTitles(list, "Color Song", "ABC Song", "Hello Song");
        // Outside edit mode a tap plays the row, making the three collected songs the play list
        // whose marks the delete changes below.
        row(list, 0).performClick(); // the play list is the collection
        View delete = list.findViewById(R.id.tvCancelCollection);
        CheckBox all = list.findViewById(R.id.rbChooseAll);

        list.findViewById(R.id.tvMyCollectionEdit).performClick();
        assertTrue(HostEnvironment.shown(list.findViewById(R.id.llEditMenu)));
        // Edit mode shows a check box on each row and disables the tab switches and the delete
        // control.
        assertTrue(HostEnvironment.shown(checkBox(list, 2)));
        assertFalse(list.findViewById(R.id.llCollectionVideo).isEnabled());
        assertFalse(delete.isEnabled());
        all.performClick();
        // Choose-all toggles: the first click checks every row and enables delete, and the second
        // clears them and disables it.
        assertTrue(checkBox(list, 0).isChecked() && checkBox(list, 1).isChecked() && checkBox(list, 2).isChecked());
        assertTrue(delete.isEnabled());
        all.performClick();
        assertFalse(checkBox(list, 0).isChecked() || checkBox(list, 1).isChecked() || checkBox(list, 2).isChecked());
        assertFalse(delete.isEnabled());

        checkBox(list, 0).performClick();
        row(list, 2).performClick(); // in edit mode a row tap selects it
        assertTrue(delete.isEnabled());
        // With two of the three rows chosen, choose-all stays unticked.
        assertFalse(all.isChecked());
        delete.performClick();
        // Rows 0 and 2 (Color Song and Hello Song) are deleted, ABC Song remains, and edit mode
        // ends.
        waitForTitles(list, "ABC Song");
        assertFalse(HostEnvironment.shown(list.findViewById(R.id.llEditMenu)));
        // The play list keeps its three items in shown order, Color, ABC and Hello, but only ABC
        // Song stays marked collected.
        assertEquals(Arrays.asList("0", "1", "0"), Arrays.asList(app.getMusicList().get(0).getIs_collection(),
                app.getMusicList().get(1).getIs_collection(), app.getMusicList().get(2).getIs_collection()));

        // Closed while a delete is on its way: its answer finds no views to reset.
        list.findViewById(R.id.tvMyCollectionEdit).performClick();
        checkBox(list, 0).performClick();
        delete.performClick();
        list.findViewById(R.id.llMyCollectionBack).performClick();
        // Destroy is called directly, so the screen is gone before the delete's answer runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(list);
        // The answer is posted and then run on the looper against the destroyed screen; the test
        // passes if nothing throws.
        answersPosted();
        HostEnvironment.idleFor(0);
    }

    /** Waits, without running the main looper, until the app's requests have posted their answers to it. */
    private static void answersPosted() throws Exception {
        // Reads CommonRequest's private OkHttp client by reflection; get(null) works only because
        // the field is static.
        Field client = CommonRequest.class.getDeclaredField("mConnection");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).getDispatcher();
        // Polls the dispatcher every 10 ms for up to 15 seconds; OkHttp counts an async call as
        // running until its callback, which posts the answer, has returned.
        for (long end = System.currentTimeMillis() + 15000; calls.getRunningCallCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    /** Collects the items as the players do. */
    private void collect(String... itemIds) {
        for (String id : itemIds) {
            // A one-element array lets the lambda set a flag that the wait below reads.
            boolean[] done = new boolean[1];
            // Each item waits for its callback before the next starts, so the server sees collects
            // in argument order.
            RequestCollectionThumbs.getInstance().getCollectionResult(app, CommonRequest.getInstance(), item(id),
                    Consts.UPLOAD_COLLECTION, type -> done[0] = true);
            HostEnvironment.waitUntil(() -> done[0]);
        }
    }

    /** Posts the browse history as the players do when an item starts, in this order. */
    private void play(String... itemIds) {
        for (String id : itemIds) {
            boolean[] done = new boolean[1];
            // As with collect, each upload is awaited, so the history order follows the arguments.
            new UploadBrowseList().uploadBrowse(app, id, CommonRequest.getInstance(), () -> done[0] = true);
            HostEnvironment.waitUntil(() -> done[0]);
        }
    }

    /** The home screen's avatar opens the personal centre, and its row the list. */
    private Activity open(int mineRow) throws Exception {
        main.findViewById(R.id.ivUserPhoto).performClick();
        Activity mine = HostEnvironment.next(main);
        mine.findViewById(mineRow).performClick();
        return HostEnvironment.next(mine);
    }

    private static MediaItem item(String id) {
        MediaItem item = new MediaItem();
        item.setItem_id(id);
        return item;
    }

    private static List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) {
            ids.add(item.getItem_id());
        }
        return ids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rvMediaItem);
    }

    private static View row(Activity list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be read.
        return rows(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static CheckBox checkBox(Activity list, int position) {
        // Idling first lets any pending bind or layout run before the row's check box is read.
        HostEnvironment.idleFor(0);
        return row(list, position).findViewById(R.id.cbCollectionListItemChose);
    }

    /** Waits until the shown rows have these titles. */
    private static void waitForTitles(Activity list, String... titles) {
        HostEnvironment.waitUntil(() -> {
            RecyclerView rows = rows(list);
            List<String> shown = new ArrayList<>();
            // Reads the titles of the laid-out children in child order, so only rows on screen
            // count.
            for (int i = 0; i < rows.getChildCount(); i++) {
                shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvCollectionListItemName)).getText().toString());
            }
            // The loading view must also be hidden, so cached rows shown while a request runs do
            // not end the wait.
            return shown.equals(Arrays.asList(titles)) && !HostEnvironment.shown(list.findViewById(R.id.llanimationView));
        });
    }
}
