/*
 * Plays the first music class and checks what remains once the player screen closes. The list
 * screen's mini player shows and pauses the track, its play list panel jumps, changes mode and
 * deletes, and the notification's broadcasts step, pause and finally exit. A second test starts
 * the music service directly and finds the progress thread it spawned. It checks that a stop
 * request stops the service while the bound player still plays, and that destroying the service
 * ends that thread. Track state is read from the application's shared list and from the static
 * binder on BasePlayActivity.
 */
package com.norleren.castle.kidcastle.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.BasePlayActivity;
import com.norleren.castle.kidcastle.activity.MusicPlayActivity;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.service.MusicService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The mini player on the screens under the player, and the notification's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    /**
     * Gives the looper 100 ms after each click, so work the click posted has run before the caller
     * checks its result.
     */
    private static void click(View view) {
        view.performClick();
        HostEnvironment.idleFor(100);
    }

    /** Waits for the track to play (the player prepares it on the looper's clock). */
    private static void playing(MyApplication music, String title) {
        // Checks the title on the application's current item rather than on a screen, so it works
        // when no player screen is open.
        HostEnvironment.idleFor(HostEnvironment.MEDIA_PREPARATION);
        HostEnvironment.waitUntil(() -> BasePlayActivity.musicIBind.isPlaying() && title.equals(music.getCurrentMusic().getItem_title()));
    }

    @Test
    public void theMiniPlayerAndTheNotificationControlThePlayList() throws Exception {
        Application app = HostEnvironment.setUp();
        MyApplication music = (MyApplication) app;
        Activity list = MusicListTest.openList(app);
        // Before anything plays, the mini player's title is hidden.
        assertFalse(HostEnvironment.shown(list.findViewById(R.id.tvPlayingMusicName)));
        list.findViewById(R.id.tvMusicListTitle).performClick();
        Activity player = HostEnvironment.next(list);
        playing(music, "Hello Song");

        // Back from the player: it goes, and the list screen shows the mini player.
        click(player.findViewById(R.id.llplayMusicBack));
        assertTrue(player.isFinishing());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The test drives the lifecycle itself. Destroying the player must remove it from the
        // application's activity list, and resuming the list is what brings the mini player up.
        host.callActivityOnDestroy(player);
        assertFalse(music.allActivity.contains(player));
        host.callActivityOnResume(list);
        assertTrue(HostEnvironment.shown(list.findViewById(R.id.tvPlayingMusicName)));
        assertEquals("Hello Song", MusicListTest.text(list, R.id.tvPlayingMusicName));
        click(list.findViewById(R.id.ivPlayBtn));
        assertFalse(BasePlayActivity.musicIBind.isPlaying());
        assertEquals(R.mipmap.ico_play, MusicListTest.image(list, R.id.ivPlayBtn));

        // Its play list: jump to a track, change the mode, delete another track.
        click(list.findViewById(R.id.ivPlayMenu));
        assertTrue(HostEnvironment.shown(list.findViewById(R.id.llMusicAllList)));
        // Row 2 is the third track, so tapping it plays that track.
        click(HomeTest.row(list, R.id.PlayList_PlayListView, 2));
        playing(music, "Color Song");
        click(list.findViewById(R.id.ivPlayModeTyple));
        assertEquals("随机播放", MusicListTest.text(list, R.id.PlayList_Item_CenterTitle));
        // Deleting row 0 removes a track other than the one playing, which leaves two tracks. The
        // current track stays, and the count label follows.
        click(HomeTest.row(list, R.id.PlayList_PlayListView, 0).findViewById(R.id.ivDeleteMusicListItem));
        assertEquals(2, music.getMusicList().size());
        assertEquals("Color Song", music.getCurrentMusic().getItem_title());
        assertEquals("（共2首）", MusicListTest.text(list, R.id.PlayList_MuiscNum));
        click(list.findViewById(R.id.llMusicAllList));
        assertFalse(HostEnvironment.shown(list.findViewById(R.id.llMusicAllList)));

        // The notification's buttons.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // One notification exists while music plays.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // With two tracks left, random mode steps to the neighbour, so previous and next alternate
        // between the two tracks in a fixed order.
        app.sendBroadcast(new Intent("NOTIFACTION_PRE"));
        playing(music, "ABC Song");
        app.sendBroadcast(new Intent("NOTIFACTION_Next"));
        playing(music, "Color Song");
        app.sendBroadcast(new Intent("NOTIFACTION_PLAYORPAUSE"));
        HostEnvironment.waitUntil(() -> !BasePlayActivity.musicIBind.isPlaying());

        // The cover opens the player; close clears the list, stops and finishes the screens.
        click(list.findViewById(R.id.playing_covingImg));
        Activity again = HostEnvironment.next(list);
        assertTrue(again instanceof MusicPlayActivity);
        assertEquals("Color Song", MusicListTest.text(again, R.id.tvMusicPlayName));
        // From the second of the two tracks, next wraps to the first.
        app.sendBroadcast(new Intent("NOTIFACTION_Next"));
        playing(music, "ABC Song");
        app.sendBroadcast(new Intent("NOTIFACTION_EXIT"));
        // The exit broadcast finishes both screens, after which the list is empty, nothing plays
        // and the notification is gone.
        HostEnvironment.waitUntil(() -> again.isFinishing() && list.isFinishing());
        assertTrue(music.getMusicList().isEmpty());
        assertFalse(BasePlayActivity.musicIBind.isPlaying());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void askedToStopTheServiceStopsKeepingItsPlayerForABoundScreenAndDestroyedEndsItsPolling() throws Exception {
        Application app = HostEnvironment.setUp();
        MyApplication music = (MyApplication) app;
        Activity list = MusicListTest.openList(app);
        list.findViewById(R.id.tvMusicListTitle).performClick();
        Activity player = HostEnvironment.next(list);
        playing(music, "Hello Song");
        // Snapshots the live threads, so the one created by the service's create can be found by
        // difference. A new thread whose class name ends with UpdateProgressThread must exist, or
        // get throws.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Thread polling = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t)
                && t.getClass().getName().endsWith("UpdateProgressThread")).findFirst().get();

        app.sendBroadcast(new Intent("action_stop_service"));
        HostEnvironment.idleFor(100);
        // The stop is asked by broadcast, and the shadow then records that the service stopped
        // itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Playback still moves to the next track through the binder the player screen holds.
        click(player.findViewById(R.id.ivPlaying_next));
        playing(music, "ABC Song");
        // The controller ran only create, so destroy is called directly; the polling thread must
        // then end within three seconds.
        service.onDestroy();
        polling.join(3000);
        assertFalse(polling.isAlive());
    }
}
