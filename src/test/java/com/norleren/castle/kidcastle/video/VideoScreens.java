package com.norleren.castle.kidcastle.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;

/** The way to the video screens as the app joins them, and what the tests read off them. */
final class VideoScreens {

    private VideoScreens() {
    }

    /** Logs in as S1001 on Wi-Fi and opens book 1's details (music, video and 3D classes). */
    static Activity bookDetails(Application app) throws ReflectiveOperationException {
        HostEnvironment.useWifi(app);
        Activity main = HostEnvironment.logIn(app, "13800000001", "123456");
        HostEnvironment.waitUntil(() -> rows(main, R.id.rvMyBookShelf).getChildCount() == 2);
        rows(main, R.id.rvMyBookShelf).getChildAt(0).findViewById(R.id.tvBegainLearn).performClick();
        Activity book = HostEnvironment.next(main);
        HostEnvironment.waitUntil(() -> rows(book, R.id.rvVedioItem).getChildCount() == 1
                && rows(book, R.id.rvThreeDItem).getChildCount() == 1);
        return book;
    }

    /** Taps the only class of a section of the book's details and waits for its list of count items. */
    static Activity openClass(Activity book, int section, int count) throws ClassNotFoundException {
        rows(book, section).getChildAt(0).performClick();
        Activity list = HostEnvironment.next(book);
        HostEnvironment.waitUntil(() -> rows(list, R.id.rvVideoListItem).getChildCount() == count);
        return list;
    }

    /** Book 1's video list (My Family, At the Zoo), then the player opened on its row. */
    static Activity play(Application app, int row) throws ReflectiveOperationException {
        Activity list = openClass(bookDetails(app), R.id.rvVedioItem, 2);
        rows(list, R.id.rvVideoListItem).getChildAt(row).performClick();
        return HostEnvironment.next(list);
    }

    /** A RecyclerView laid out tall enough for all its rows. */
    static RecyclerView rows(Activity activity, int id) {
        RecyclerView view = activity.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 5000);
        return view;
    }

    /** The resource a drawable was made from. */
    static int resource(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
