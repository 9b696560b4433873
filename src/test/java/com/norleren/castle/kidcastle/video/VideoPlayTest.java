/*
 * Drives VideoPlayActivity through Robolectric, with every ShadowMediaPlayer given the same
 * duration and preparation time and every data source it receives recorded in sources. Each test
 * reaches the player through VideoScreens, advances time with HostEnvironment, and reads what
 * plays from the last recorded source and the activity's views. The cases cover liking, collecting
 * and downloading, switching videos, playing a downloaded file, a failing download after a switch,
 * the end-of-video countdown and full screen. Button state is read as a text colour together with
 * the resource of the icon above the text.
 */
package com.norleren.castle.kidcastle.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.entity.MediaItem;
import com.norleren.castle.kidcastle.languagelib.CommSharedUtil;
import com.norleren.castle.kidcastle.utils.CacheUtils;
import com.norleren.castle.kidcastle.utils.Consts;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.nex3z.flowlayout.FlowLayout;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video player, opened from book 1's video list (My Family, then At the Zoo). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    /**
     * The colour of a button that is on (liked, collected, downloaded).
     */
    private static final int ORANGE = Color.parseColor("#f8a53a");
    /**
     * The colour of a button that is off.
     */
    private static final int GREY = Color.parseColor("#707070");
    /**
     * Grows by one for each source a player is given, so its last entry is what plays now.
     */
    private final List<DataSource> sources = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostEnvironment.setUp();
        // Every source the media players are given, in order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            // Every source gets the same info, so any URL, local or remote, prepares and runs for
            // MEDIA_DURATION.
            return new ShadowMediaPlayer.MediaInfo(HostEnvironment.MEDIA_DURATION, HostEnvironment.MEDIA_PREPARATION);
        });
    }

    @Test
    public void thePlayerPlaysLikesCollectsDownloadsAndSwitchesVideo() throws Exception {
        Activity player = VideoScreens.play(app, 0);
        // Lets the player prepare and start before its name, source and state are checked.
        HostEnvironment.idleFor(100);
        assertPlaying(player, "My Family", "my-family.mp4");
        assertEquals("家庭", ((TextView) ((FlowLayout) player.findViewById(R.id.llVideoPlayTipsAdd)).getChildAt(0)).getText().toString());
        TextView intro = player.findViewById(R.id.eptVideoIntroduce);
        // The intro starts collapsed, cut with an ellipsis and followed by the expand label; one
        // tap shows it all with the collapse label.
        assertTrue(intro.getText().toString().endsWith("This is my mother.…" + player.getString(R.string.expand_text_open)));
        intro.performClick();
        assertTrue(intro.getText().toString().endsWith("唱一唱。 " + player.getString(R.string.expand_text_close)));

        TextView like = player.findViewById(R.id.tvVideoThumbs);
        like.performClick();
        // The first tap likes the video, the second takes the like back.
        HostEnvironment.waitUntil(() -> isShowing(like, ORANGE, R.mipmap.ico_zaned));
        like.performClick();
        HostEnvironment.waitUntil(() -> isShowing(like, GREY, R.mipmap.ico_videozan));
        TextView collect = player.findViewById(R.id.tvVideoCollection);
        collect.performClick();
        HostEnvironment.waitUntil(() -> isShowing(collect, ORANGE, R.mipmap.ico_collectioned));
        TextView download = player.findViewById(R.id.tvVideoDownload);
        download.performClick();
        // download.isShown() is checked too, since a hidden button with the right look would not
        // count.
        HostEnvironment.waitUntil(() -> download.isShown() && isShowing(download, ORANGE, R.mipmap.ico_downloaded));
        download.performClick();   // done: a second tap starts nothing
        // The URL checked is the one the player builds from API_HOST and the file name.
        assertFalse(DownloadManager.getInstance(app).isDownloading(Consts.API_HOST + "files/media/my-family.mp4"));

        // Row 1 of the related list is At the Zoo.
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(1).performClick();
        HostEnvironment.idleFor(100);
        assertPlaying(player, "At the Zoo", "at-the-zoo.mp4");
        // The collect state belongs to each video, so At the Zoo shows grey after My Family was
        // collected.
        assertTrue(isShowing(collect, GREY, R.mipmap.ico_videocollection));
        // Both plays must reach the server's browse history, which may come after the switch, so
        // this polls.
        HostEnvironment.waitUntil(() -> history().contains("\"My Family\"") && history().contains("\"At the Zoo\""));
    }

    @Test
    public void aDownloadedVideoPlaysFromItsFile() throws Exception {
        // Builds the way by hand instead of VideoScreens.play because the list activity is needed
        // again later.
        Activity list = VideoScreens.openClass(VideoScreens.bookDetails(app), R.id.rvVedioItem, 2);
        VideoScreens.rows(list, R.id.rvVideoListItem).getChildAt(0).performClick();
        Activity player = HostEnvironment.next(list);
        TextView download = player.findViewById(R.id.tvVideoDownload);
        download.performClick();
        HostEnvironment.waitUntil(() -> download.isShown() && isShowing(download, ORANGE, R.mipmap.ico_downloaded));
        player.finish();
        // Back on the list, which reloads and finds the file.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        HostEnvironment.idleFor(100);
        HostEnvironment.waitUntil(() -> VideoScreens.resource(((ImageView) VideoScreens.rows(list, R.id.rvVideoListItem)
                .getChildAt(0).findViewById(R.id.ivDownload)).getDrawable()) == R.mipmap.ico_downloaded_g);
        VideoScreens.rows(list, R.id.rvVideoListItem).getChildAt(0).performClick();
        Activity again = HostEnvironment.next(list);
        HostEnvironment.idleFor(100);
        // The player's intent carries the item, whose download path must name a file that now
        // exists.
        String path = ((MediaItem) again.getIntent().getSerializableExtra("VideoDetailInfo")).getDownloadPath();
        assertTrue(new File(path).isFile());
        assertEquals(DataSource.toDataSource(app, Uri.parse("file://" + path)), sources.get(sources.size() - 1));
        assertTrue(((IjkVideoView) again.findViewById(R.id.ijkPlayView)).isPlaying());
        assertTrue(isShowing(again.findViewById(R.id.tvVideoDownload), ORANGE, R.mipmap.ico_downloaded));
    }

    @Test
    public void aSwitchShowsOnlyTheNewVideosTagsIntroAndDownload() throws Exception {
        Activity player = VideoScreens.play(app, 1);
        TextView download = player.findViewById(R.id.tvVideoDownload);
        download.performClick();
        HostEnvironment.waitUntil(() -> download.isShown() && isShowing(download, ORANGE, R.mipmap.ico_downloaded));
        // Rebuilds the name the downloaded file is checked under: the text after the URL's last
        // colon with every slash removed, so a host part ending in ":8080/" gives
        // "8080filesmediaat-the-zoo".
        String url = Consts.API_HOST + "files/media/at-the-zoo";
        File zoo = new File(CacheUtils.mediaPath(app) + "/mpfour", url.substring(url.lastIndexOf(':') + 1).replace("/", ""));
        assertTrue(zoo.isFile());

        // A video without tags or intro.
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(0).performClick();
        // The player's own item object, so changes made to it show the next time the player
        // displays it.
        MediaItem family = shown(player);
        family.setItem_label(new String[0]);
        family.setItem_remark("");
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(1).performClick();
        // Switching away and back makes the player show the changed item again.
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(0).performClick();
        assertEquals(0, ((FlowLayout) player.findViewById(R.id.llVideoPlayTipsAdd)).getChildCount());
        assertEquals("", ((TextView) player.findViewById(R.id.eptVideoIntroduce)).getText().toString());

        // Its download fails after the user went on to the downloaded video, which keeps its state and file.
        family.setItem_url(family.getItem_url().replace(".mp4", ".avi"));   // a file the server does not have
        // Starts the download of My Family, whose file is now missing on the server.
        download.performClick();
        // Moves on to At the Zoo before the failure comes back.
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(1).performClick();
        HostEnvironment.waitUntil(() -> player.getString(R.string.downloaderrornow).equals(ShadowToast.getTextOfLatestToast()));
        // The failure must not reset the downloaded look of the video now shown.
        assertTrue(download.isShown() && isShowing(download, ORANGE, R.mipmap.ico_downloaded));
        // Nor may it remove that video's file.
        assertTrue(zoo.isFile());
    }

    @Test
    public void atTheEndTheNextVideoShowsWithItsCountdown() throws Exception {
        Activity player = VideoScreens.play(app, 0);
        TextView next = player.findViewById(R.id.tvVideoJJName);
        // The countdown runs out: the next one plays.
        HostEnvironment.idleFor(HostEnvironment.MEDIA_DURATION + 1000);
        assertTrue(HostEnvironment.shown(next));
        assertEquals("At the Zoo", next.getText().toString());
        // The countdown label hides once the next video starts.
        HostEnvironment.waitUntil(() -> !next.isShown());
        HostEnvironment.idleFor(100);
        assertPlaying(player, "At the Zoo", "at-the-zoo.mp4");

        // Cancel: nothing more plays.
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(0).performClick();
        HostEnvironment.idleFor(HostEnvironment.MEDIA_DURATION + 1000);
        assertTrue(HostEnvironment.shown(next));
        player.findViewById(R.id.tvCancleJJPlay).performClick();
        assertFalse(next.isShown());
        // Waits about six seconds of wall time to show nothing starts after the cancel.
        long end = System.currentTimeMillis() + 6000;
        HostEnvironment.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(((IjkVideoView) player.findViewById(R.id.ijkPlayView)).isPlaying());
        assertEquals("My Family", ((TextView) player.findViewById(R.id.tvVideoPlayName)).getText().toString());
        // A like now is for the video shown, which keeps it when it plays again.
        TextView like = player.findViewById(R.id.tvVideoThumbs);
        like.performClick();
        HostEnvironment.waitUntil(() -> isShowing(like, ORANGE, R.mipmap.ico_zaned));

        // A tap on the countdown plays the next one now.
        VideoScreens.rows(player, R.id.rvReleveantVideoList).getChildAt(0).performClick();
        assertTrue(isShowing(like, ORANGE, R.mipmap.ico_zaned));
        HostEnvironment.idleFor(HostEnvironment.MEDIA_DURATION + 1000);
        // Tapping the countdown skips the wait.
        player.findViewById(R.id.paJJPlayNext).performClick();
        assertFalse(next.isShown());
        HostEnvironment.idleFor(100);
        assertPlaying(player, "At the Zoo", "at-the-zoo.mp4");
    }

    @Test
    public void inFullScreenTheNextPlaysAtOnceAndBackLeavesFullScreenFirst() throws Exception {
        Activity player = VideoScreens.play(app, 0);
        IjkVideoView video = player.findViewById(R.id.ijkPlayView);
        // Full screen is entered directly on the video view rather than by a button.
        video.startFullScreen();
        HostEnvironment.idleFor(HostEnvironment.MEDIA_DURATION + 1000);
        // In full screen no countdown appears; the next video is already playing when the time has
        // run.
        assertFalse(player.findViewById(R.id.tvVideoJJName).isShown());
        assertPlaying(player, "At the Zoo", "at-the-zoo.mp4");
        assertTrue(video.isFullScreen());
        // The first back only leaves full screen; the second finishes the activity.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /**
     * Checks the shown name, that the last source is the server URL under files/media/ and that
     * the view is playing.
     */
    private void assertPlaying(Activity player, String name, String file) {
        assertEquals(name, ((TextView) player.findViewById(R.id.tvVideoPlayName)).getText().toString());
        assertEquals(DataSource.toDataSource(app, Uri.parse(Consts.API_HOST + "files/media/" + file)), sources.get(sources.size() - 1));
        assertTrue(((IjkVideoView) player.findViewById(R.id.ijkPlayView)).isPlaying());
    }

    /** The video the player shows. */
    private static MediaItem shown(Activity player) throws ReflectiveOperationException {
        // getDeclaredField looks only at the activity's own class, not its superclasses, and
        // throws if it has no field named item.
        Field item = player.getClass().getDeclaredField("item");
        item.setAccessible(true);
        return (MediaItem) item.get(player);
    }

    /** A player button's text colour and icon. */
    private static boolean isShowing(TextView button, int color, int icon) {
        // Index 1 of the relative compound drawables is the top one, the icon drawn above the
        // button's text.
        return button.getCurrentTextColor() == color && VideoScreens.resource(button.getCompoundDrawablesRelative()[1]) == icon;
    }

    /** The member's browse history of videos, as the server answers it. */
    private String history() {
        CommSharedUtil prefs = CommSharedUtil.getInstance(app);
        // Asks the server for the browse history of class_mode 1 with the member id and token the
        // app saved at login.
        try (InputStream in = new URL(Consts.GET_BROWSE_MUSIC + "?class_mode=1&member_id=" + prefs.getString("member_id")
                + "&token=" + prefs.getString("app_token")).openStream()) {
            // The delimiter \A matches only the start of input, so next() returns the whole body
            // in one piece.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // An I/O failure becomes an AssertionError so the test fails at this point.
            throw new AssertionError(e);
        }
    }
}
