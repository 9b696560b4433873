/*
 * Checks the rules under the music screens without driving them through taps. setMusicList
 * appends. Changes to an item reach the play list entry with the same id. Random next and previous
 * choose within the list and step in order below three tracks. The database updates a row's title
 * and number by id, and download states come from the files on disk before the music and video
 * lists are cached. The last test also binds rows through the list adapter to see which download
 * widget each state shows.
 */
package com.norleren.castle.kidcastle.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.BasePlayActivity;
import com.norleren.castle.kidcastle.activity.BookDetailsActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.adapter.MusicItemAdapter;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.DBUtils;
import com.norleren.castle.kidcastle.utils.checkDownlaodInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the music jobs rest on: the play list, next / previous in random mode, the download marks, the stored items. */
@RunWith(RobolectricTestRunner.class)
public class PlayRulesTest {

    /**
     * Builds an uncollected item with the given download state, whose URL on the local stub server
     * ends in its id, so a download file name can be derived from it.
     */
    private static MediaItem item(String id, int state) {
        MediaItem item = new MediaItem();
        item.setItem_id(id);
        item.setItem_url("http://127.0.0.1:8080/files/media/" + id + ".wav");
        item.setIs_collection("0");
        item.setDOWNLOAD_STATE(state);
        return item;
    }

    private static List<MediaItem> items(int count) {
        List<MediaItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(item(String.valueOf(i), 0));
        }
        return list;
    }

    @Test
    public void thePlayListAddsListsAndTakesMarksByItemId() throws Exception {
        MyApplication music = (MyApplication) HostEnvironment.setUp();
        music.setMusicList(items(2));
        music.setMusicList(Arrays.asList(item("5", 1)));   // adds: callers clear first to start a new list
        assertEquals(3, music.getMusicList().size());

        MediaItem changed = item("1", 3);
        changed.setIs_collection("1");
        // The change is matched by id, here id 1 at index 1. Both the collection mark and the
        // download state are copied, while item 0 keeps its own.
        music.ChangePlayMediaItem(changed);
        assertEquals("1", music.getMusicList().get(1).getIs_collection());
        assertEquals(3, music.getMusicList().get(1).getDOWNLOAD_STATE());
        assertEquals("0", music.getMusicList().get(0).getIs_collection());

        music.ChangeDeleteDownloadStaus(item("5", 0));     // only a finished download is reset
        assertEquals(1, music.getMusicList().get(2).getDOWNLOAD_STATE());
        // Marking the download done sets state 3 whatever state the passed item holds; deleting it
        // afterwards resets the state to 0.
        music.ChangeDownloadStaus(item("5", 0));
        assertEquals(3, music.getMusicList().get(2).getDOWNLOAD_STATE());
        music.ChangeDeleteDownloadStaus(item("5", 3));
        assertEquals(0, music.getMusicList().get(2).getDOWNLOAD_STATE());
    }

    @Test
    public void randomPlayTakesAnyTrackAndStepsUnderThree() throws Exception {
        Application app = HostEnvironment.setUp();
        MyApplication music = (MyApplication) app;
        // A BookDetailsActivity serves as a BasePlayActivity, whose next and previce move through
        // the application's shared list.
        BasePlayActivity screen = HostEnvironment.start(new Intent(app, BookDetailsActivity.class));
        HostEnvironment.idleFor(100);
        music.setMusicList(items(4));
        // Starts at the last of four tracks.
        music.setPosition(3);

        // Random: any track of the list, marked as the one playing; under three tracks, the next one.
        music.setPlayTyple(Consts.playmode_random);
        for (int i = 0; i < 10; i++) {
            screen.next();
            int position = music.getPosition();
            assertTrue(position >= 0 && position < 4);
            // After each step, only the current track is flagged as playing.
            for (MediaItem track : music.getMusicList()) {
                assertEquals(track == music.getCurrentMusic(), track.isIsplaying());
            }
        }
        // Drops tracks 2 and 3, leaving two. From 0, next gives 1 and previce gives 0 again, so
        // below three tracks random mode steps in order.
        music.getMusicList().subList(2, 4).clear();
        music.setPosition(0);
        screen.next();
        assertEquals(1, music.getPosition());
        screen.previce();
        assertEquals(0, music.getPosition());
        HostEnvironment.idleFor(HostEnvironment.MEDIA_PREPARATION);
        // After the preparation time, the chosen track plays through the static binder.
        assertTrue(BasePlayActivity.musicIBind.isPlaying());
    }

    @Test
    public void theStoredItemsTakeANewTitleAndNumberById() throws Exception {
        DBUtils db = new DBUtils();
        db.creats(HostEnvironment.setUp());
        long id = db.insertData("7", "u", "101", "Hello Song", "", "", "", "0", "", "0", "0", 1);
        // insertData returns the new row's id, which modifyData uses to change one row; the title
        // and number then read back from the database.
        assertEquals(1, db.modifyData((int) id, 2, "ABC Song"));
        assertEquals("ABC Song", db.selectis().get(0).getItem_title());
        assertEquals(2, db.selectis().get(0).getNumber());
    }

    @Test
    public void downloadMarksComeFromTheFilesAndListsAreCachedByMediaType() throws Exception {
        Application app = HostEnvironment.setUp();
        // A downloaded file is named by its URL from the last ':' to the last '.', without '/'.
        File file = new File(CacheUtils.mediaPath(app) + "/mpthree/8080filesmediaa");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // Item a claims not downloaded and b claims downloaded; this JSON is the answer the check
        // reads.
        String result = new Gson().toJson(Arrays.asList(item("a", 0), item("b", 3)));

        List<List<MediaItem>> answers = new ArrayList<>();
        // The same answer is checked once as music and once as video, each cached under its own
        // key. Each call reports through the callback, so the test waits for both answers before
        // reading the caches.
        new checkDownlaodInfo().checkDownlaodMusicItem(app, new Gson(), result, "music", answers::add);
        new checkDownlaodInfo().checkDownlaodMusicItem(app, new Gson(), result, "video", answers::add);
        HostEnvironment.waitUntil(() -> answers.size() == 2);
        List<MediaItem> tracks = CacheUtils.getMusicListCachePrf(app, Consts.musiclist_cache);
        // Item a has a file on disk, so it becomes downloaded and gets that file's path.
        assertEquals(3, tracks.get(0).getDOWNLOAD_STATE());
        assertEquals(file.getAbsolutePath(), tracks.get(0).getDownloadPath());
        assertEquals(0, tracks.get(1).getDOWNLOAD_STATE());   // no file: not downloaded, whatever it said
        List<MediaItem> videos = CacheUtils.getMusicListCachePrf(app, Consts.videolist_cache);
        assertEquals(0, videos.get(0).getDOWNLOAD_STATE());   // no video files at all: states as given
        assertEquals(3, videos.get(1).getDOWNLOAD_STATE());

        // The rows: downloaded, downloading (the animation), not downloaded.
        tracks.set(1, item("c", 1));
        // The rows now hold states 3, 1 and 0 for a, c and d, in that order.
        tracks.add(item("d", 0));
        MusicItemAdapter adapter = new MusicItemAdapter(R.layout.music_item, tracks);
        // Index 1 has no icon to compare, because a downloading row shows the animation instead.
        int[] icons = {R.mipmap.ico_downloaded_g, 0, R.mipmap.ico_download_g};
        for (int i = 0; i < 3; i++) {
            // Creates and binds each holder by hand with a FrameLayout as parent, so no
            // RecyclerView is needed.
            BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(i == 1, row.getView(R.id.animation_view).getVisibility() == View.VISIBLE);
            assertEquals(i != 1, row.getView(R.id.ivDownload).getVisibility() == View.VISIBLE);
            if (i != 1) {
                assertEquals(icons[i], MusicListTest.image(row.itemView, R.id.ivDownload));
            }
        }
    }
}
