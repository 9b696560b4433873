/*
 * Checks a book's details screen after login. The first video and 3D rows both start the video
 * list screen, and the item each carries tells the two kinds apart by class mode. The music row
 * opens the music list titled like the row, and a book with no 3D items keeps that section's title
 * hidden. The helper opened clicks a row, reads the intent that click started and returns the item
 * carried in it.
 */
package com.norleren.castle.kidcastle.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.MusicListsActivity;
import com.norleren.castle.kidcastle.activity.VideoListActivity;
import com.norleren.castle.kidcastle.entity.BookMV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book's music, video and 3D classes, each opening its list screen. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {

    /**
     * Reads the intent the shadow recorded instead of running the screen. The music list's item
     * travels under a different extra key than the one the video and 3D lists share, so the key is
     * picked by the list that was clicked.
     */
    private static BookMV opened(Activity details, int list, String screen) {
        HomeTest.row(details, list, 0).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(screen, intent.getComponent().getClassName());
        return (BookMV) intent.getSerializableExtra(list == R.id.rvMusicItem ? "MusicListInfo" : "VideoItemInfo");
    }

    @Test
    public void aBookListsItsClassesByKindAndOpensThem() throws Exception {
        Activity main = HostEnvironment.logIn(HostEnvironment.setUp(), "13800000001", "123456");
        HomeTest.row(main, R.id.rvMyBookShelf, 0).findViewById(R.id.tvBegainLearn).performClick();
        Activity details = HostEnvironment.next(main);

        // Video rows carry class mode 1 and 3D rows mode 2, though both open the same screen
        // class.
        assertEquals("1", opened(details, R.id.rvVedioItem, VideoListActivity.class.getName()).getClass_mode());
        assertEquals("2", opened(details, R.id.rvThreeDItem, VideoListActivity.class.getName()).getClass_mode());
        View musicRow = HomeTest.row(details, R.id.rvMusicItem, 0);
        assertTrue(HostEnvironment.shown(details.findViewById(R.id.tvMusicTitle)));
        assertTrue(HostEnvironment.shown(details.findViewById(R.id.tvVideoTitle)));
        assertTrue(HostEnvironment.shown(details.findViewById(R.id.tvThreeDTitle)));
        assertEquals("英文儿歌", ((TextView) musicRow.findViewById(R.id.tvBookMusicName)).getText().toString());
        musicRow.performClick();
        Activity list = HostEnvironment.next(details);
        assertTrue(list instanceof MusicListsActivity);
        assertEquals("英文儿歌", ((TextView) list.findViewById(R.id.tvMusicListName)).getText().toString());

        // The second book has no 3D class: that section keeps its title hidden.
        HomeTest.row(main, R.id.rvMyBookShelf, 1).findViewById(R.id.tvBegainLearn).performClick();
        Activity second = HostEnvironment.next(main);
        // Waits for the rows of the two sections this book does have, then idles, so the hidden 3D
        // title is checked after the book's data has arrived rather than before.
        HomeTest.row(second, R.id.rvMusicItem, 0);
        HomeTest.row(second, R.id.rvVedioItem, 0);
        HostEnvironment.idleFor(500);
        assertFalse(HostEnvironment.shown(second.findViewById(R.id.tvThreeDTitle)));
    }
}
