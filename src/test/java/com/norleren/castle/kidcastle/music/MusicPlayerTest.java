package com.norleren.castle.kidcastle.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.BasePlayActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.Consts;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The music player's controls and what it tells the server. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    /** Asks the stub server as the logged-in member. */
    private static String ask(Application app, String url, String params) throws Exception {
        CommSharedUtil prefs = CommSharedUtil.getInstance(app);
        return HomeTest.post(url, "member_id=" + prefs.getString("member_id") + "&token=" + prefs.getString("app_token") + "&" + params);
    }

    private static Activity play(Application app, int track, String title) throws Exception {
        Activity list = MusicListTest.openList(app);
        HomeTest.row(list, R.id.rvMusicListItem, track).performClick();
        Activity player = HostEnvironment.next(list);
        MusicListTest.playing(player, title);
        return player;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        HostEnvironment.idleFor(100);
    }

    @Test
    public void theControlsPlayPauseSeekAndMoveByThePlayMode() throws Exception {
        Application app = HostEnvironment.setUp();
        MyApplication music = (MyApplication) app;
        Activity player = play(app, 0, "Hello Song");

        // Paused, the seek bar stands still; dragging it moves the playback half the track.
        SeekBar seek = player.findViewById(R.id.seekbar);
        HostEnvironment.waitUntil(() -> seek.getMax() == HostEnvironment.MEDIA_DURATION);
        click(player, R.id.ivPlaying_playOrPause);
        assertFalse(BasePlayActivity.musicIBind.isPlaying());
        assertEquals(R.mipmap.ico_play_w, MusicListTest.image(player, R.id.ivPlaying_playOrPause));
        int before = seek.getProgress();
        int key = before < 30000 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        for (int i = 0; i < 10; i++) {   // ten steps of a twentieth
            seek.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        seek.setProgress(before);   // not the user's: the next progress report shows where playback is
        click(player, R.id.ivPlaying_playOrPause);
        assertTrue(BasePlayActivity.musicIBind.isPlaying());
        HostEnvironment.waitUntil(() -> Math.abs(seek.getProgress() - before) >= 25000);

        // Order: next and previous wrap around the list.
        click(player, R.id.ivPlaying_pre);
        MusicListTest.playing(player, "Color Song");
        click(player, R.id.ivPlaying_next);
        MusicListTest.playing(player, "Hello Song");

        // The mode button: random, then play one, which repeats the track at its end but moves on a click
        // both ways round the list.
        click(player, R.id.ivPlaying_mode);
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        click(player, R.id.ivPlaying_mode);
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        HostEnvironment.idleFor(HostEnvironment.MEDIA_DURATION);
        HostEnvironment.waitUntil(() -> BasePlayActivity.musicIBind.isPlaying());
        assertEquals(0, music.getPosition());
        click(player, R.id.ivPlaying_next);
        MusicListTest.playing(player, "ABC Song");
        click(player, R.id.ivPlaying_pre);
        click(player, R.id.ivPlaying_pre);
        MusicListTest.playing(player, "Color Song");

        // The play list panel; its mode button also changes the player's mode icon.
        click(player, R.id.ivPlaying_menu);
        assertTrue(HostEnvironment.shown(player.findViewById(R.id.llMusicAllList)));
        assertEquals("（共3首）", MusicListTest.text(player, R.id.PlayList_MuiscNum));
        click(player, R.id.ivPlayModeTyple);
        assertEquals(R.mipmap.ico_order, MusicListTest.image(player, R.id.ivPlaying_mode));

        // The lyrics picture opens over the disc and closes on a tap.
        assertTrue(HostEnvironment.shown(player.findViewById(R.id.tvClickSeeLrc)));
        click(player, R.id.tvClickSeeLrc);
        assertTrue(HostEnvironment.shown(player.findViewById(R.id.rlMusicLrc)));
        ImageView lyrics = player.findViewById(R.id.ivPlayMusicLrc);
        HostEnvironment.waitUntil(() -> lyrics.getDrawable() != null);
        click(player, R.id.ivPlayMusicLrc);
        assertTrue(HostEnvironment.shown(player.findViewById(R.id.rlPlayMusicBg)));
    }

    @Test
    public void likeCollectDownloadAndHistoryReachTheServer() throws Exception {
        Application app = HostEnvironment.setUp();
        HostEnvironment.useWifi(app);
        Activity player = play(app, 1, "ABC Song");
        click(player, R.id.ivPlayingzan);
        HostEnvironment.waitUntil(() -> MusicListTest.image(player, R.id.ivPlayingzan) == R.mipmap.ico_zaned);
        click(player, R.id.ivPlayingCollection);
        HostEnvironment.waitUntil(() -> MusicListTest.image(player, R.id.ivPlayingCollection) == R.mipmap.ico_collectioned);
        String items = ask(app, Consts.GET_MEDIA_MUSIC, "class_id=11");
        assertTrue(items, items.matches(".*\"item_id\":\"102\"[^}]*\"item_thumbs\":\"1\",\"is_thumbs\":\"1\",\"is_collection\":\"1\".*"));
        click(player, R.id.ivPlayingCollection);
        HostEnvironment.waitUntil(() -> MusicListTest.image(player, R.id.ivPlayingCollection) == R.mipmap.ico_ucollection_w);

        click(player, R.id.ivPlayingDownload);
        HostEnvironment.waitUntil(() -> MusicListTest.image(player, R.id.ivPlayingDownload) == R.mipmap.ico_downloaded);
        MediaItem abc = ((MyApplication) app).getCurrentMusic();
        assertEquals(3, abc.getDOWNLOAD_STATE());
        String url = abc.getItem_url();
        File abcFile = new File(CacheUtils.mediaPath(app) + "/mpthree", url.substring(url.lastIndexOf(':') + 1, url.lastIndexOf('.')).replace("/", ""));
        assertTrue(abcFile.exists());

        // A download that fails after the user moved on to the downloaded track leaves that track and its file.
        click(player, R.id.ivPlaying_pre);
        MusicListTest.playing(player, "Hello Song");
        MediaItem hello = ((MyApplication) app).getCurrentMusic();
        hello.setItem_url(hello.getItem_url().replace(".wav", ".mp3"));   // a file the server does not have
        player.findViewById(R.id.ivPlayingDownload).performClick();
        player.findViewById(R.id.ivPlaying_next).performClick();
        HostEnvironment.waitUntil(() -> app.getString(R.string.downloaderrornow).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, abc.getDOWNLOAD_STATE());
        assertTrue(abcFile.exists());
        // The track's start was posted to the browse history.
        assertTrue(ask(app, Consts.GET_BROWSE_MUSIC, "class_mode=0").contains("\"item_id\":\"102\""));
    }
}
