/*
 * Walks one session through the screens that open from a book's details. It starts music from the
 * music class so MyApplication's music list fills, then opens the video class and checks that the
 * list is emptied and a stop is broadcast. It checks the list's title, tag and row icons, taps
 * collect and download, and opens the second row in VideoPlayActivity. It ends with the 3D class,
 * which has its own title and no video icon.
 */
package com.norleren.castle.kidcastle.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.MyApplication;
import com.norleren.castle.kidcastle.activity.VideoPlayActivity;
import com.nex3z.flowlayout.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video and 3D lists opened from a book's classes. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void theVideoListCollectsDownloadsAndOpensTheTappedVideo() throws Exception {
        Application app = HostEnvironment.setUp();
        Activity book = VideoScreens.bookDetails(app);
        // Music plays from the book's music class.
        HostEnvironment.waitUntil(() -> VideoScreens.rows(book, R.id.rvMusicItem).getChildCount() == 1);
        VideoScreens.rows(book, R.id.rvMusicItem).getChildAt(0).performClick();
        Activity music = HostEnvironment.next(book);
        // The music class lists three tracks; tapping the first starts playback of the whole list.
        HostEnvironment.waitUntil(() -> VideoScreens.rows(music, R.id.rvMusicListItem).getChildCount() == 3);
        VideoScreens.rows(music, R.id.rvMusicListItem).getChildAt(0).performClick();
        HostEnvironment.next(music);
        // Waits for all three tracks to reach the application's music list before the video list
        // is opened.
        HostEnvironment.waitUntil(() -> ((MyApplication) app).getMusicList().size() == 3);

        Activity list = VideoScreens.openClass(book, R.id.rvVedioItem, 2);
        // Opening the video list must leave no music queued.
        assertTrue(((MyApplication) app).getMusicList().isEmpty());
        // The music service answers the stop once its player has stopped.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ACTION_MUSIC_STOPN".equals(i.getAction())));
        assertEquals("动画视频", ((TextView) list.findViewById(R.id.tvVideoListName)).getText().toString());
        assertEquals("动画", ((TextView) ((FlowLayout) list.findViewById(R.id.llVideoListTipsAdd)).getChildAt(0)).getText().toString());
        assertEquals(list.getString(R.string.videotitle), ((TextView) list.findViewById(R.id.tvMediaDetailName)).getText().toString());
        // Compared with the 3D class at the end, where the same icon stays hidden.
        assertTrue(HostEnvironment.shown(list.findViewById(R.id.ivTitleShow)));
        View row = VideoScreens.rows(list, R.id.rvVideoListItem).getChildAt(0);
        assertEquals("My Family", ((TextView) row.findViewById(R.id.tvMusicItemName)).getText().toString());
        // A video nobody has liked yet shows a count of 0.
        assertEquals("0", ((TextView) row.findViewById(R.id.tvMusicItemThumbs)).getText().toString());
        // Both row icons start in their grey "not yet" state.
        assertEquals(R.mipmap.ico_ucollection_g, VideoScreens.resource(((ImageView) row.findViewById(R.id.ivCollection)).getDrawable()));
        assertEquals(R.mipmap.ico_download_g, VideoScreens.resource(((ImageView) row.findViewById(R.id.ivDownload)).getDrawable()));

        row.findViewById(R.id.ivCollection).performClick();
        // Waits rather than asserts because the new state arrives asynchronously, and fetches row
        // 0 again on each poll instead of reusing row, so a row view bound after the change is the
        // one read.
        HostEnvironment.waitUntil(() -> VideoScreens.resource(((ImageView) VideoScreens.rows(list, R.id.rvVideoListItem)
                .getChildAt(0).findViewById(R.id.ivCollection)).getDrawable()) == R.mipmap.ico_collectioned_g);
        VideoScreens.rows(list, R.id.rvVideoListItem).getChildAt(0).findViewById(R.id.ivDownload).performClick();
        HostEnvironment.waitUntil(() -> VideoScreens.resource(((ImageView) VideoScreens.rows(list, R.id.rvVideoListItem)
                .getChildAt(0).findViewById(R.id.ivDownload)).getDrawable()) == R.mipmap.ico_downloaded_g);

        VideoScreens.rows(list, R.id.rvVideoListItem).getChildAt(1).performClick();
        // Takes the intent the tap started, which the test then launches itself through
        // HostEnvironment.start.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        Activity player = HostEnvironment.start(open);
        assertEquals("At the Zoo", ((TextView) player.findViewById(R.id.tvVideoPlayName)).getText().toString());
        // The related list holds both videos of the class.
        assertEquals(2, VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildCount());

        // The 3D class: its own title, without the video icon.
        list.finish();
        Activity threed = VideoScreens.openClass(book, R.id.rvThreeDItem, 1);
        assertEquals(list.getString(R.string.ThreedDtitle), ((TextView) threed.findViewById(R.id.tvMediaDetailName)).getText().toString());
        assertFalse(HostEnvironment.shown(threed.findViewById(R.id.ivTitleShow)));
    }
}
