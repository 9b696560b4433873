/*
 * Drives the profile screen that a newly registered member lands on. Names are typed, two fields
 * are set by a plain tap, and the school type, province, city and school are chosen from dialog
 * lists. The test checks three things: a submit with fields missing gives one toast and no loading
 * view, a new province empties city and school, and a complete profile opens the home screen. The
 * helpers all read the profile field, so it must be set from RegisterTest.register before tap,
 * pick or submitRefused run.
 */
package com.norleren.castle.kidcastle.account;

import static com.norleren.castle.kidcastle.account.LoginTest.text;
import static com.norleren.castle.kidcastle.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.kidcastle.activity.MainActivity;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new member completes the profile with the server's provinces, cities and schools. */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileTest {
    /**
     * Assigned from RegisterTest.register at the start of the test; every helper reads it.
     */
    private Activity profile;

    /** A tap; the screen's click listeners take the next one only after the main looper has run. */
    private void tap(int id) {
        profile.findViewById(id).performClick();
        HostEnvironment.idleFor(0);
    }

    /** Taps a field, waits for its picker and confirms the named item in it. */
    private void pick(int field, String item) {
        // Kept so the wait below can tell the picker this tap opens from a dialog left over from
        // an earlier pick; a check for null alone would accept that stale dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(field);
        HostEnvironment.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first ListView found depth-first in the dialog's window is taken as the picker's
        // list.
        ListView list = (ListView) find(root, v -> v instanceof ListView);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared by their string form, so the adapter's items must print as the
            // names shown; a later item with the same name would also be clicked.
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
            }
        }
        String complete = profile.getString(R.string.complete);
        // The confirm control is found by its text matching the app's complete string, not by an
        // id.
        find(root, v -> v instanceof TextView && complete.contentEquals(((TextView) v).getText())).performClick();
        HostEnvironment.idleFor(0);
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, the first match
     * in child order wins, and null comes back when nothing matches.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // A plain View fails the instanceof test at once, so the recursion stops at leaves.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void submitRefused() {
        // Comparing counts before and after shows exactly one new toast came from this tap, even
        // if an earlier toast had the same text.
        int toasts = ShadowToast.shownToastCount();
        tap(R.id.tvCompUserSubmit);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(profile.getString(R.string.completeInfo), ShadowToast.getTextOfLatestToast());
        // The loading view stays hidden, so the form was refused before any request started.
        assertFalse(profile.findViewById(R.id.llanimationView).isShown());
    }

    @Test
    public void theProfileNeedsEveryFieldThenOpensTheShelf() throws Exception {
        Application app = HostEnvironment.setUp();
        profile = RegisterTest.register(app, "13700000002");
        type(profile, R.id.etCompUserChName, "林小华");
        type(profile, R.id.etCompUserEnName, "Lynn");
        // Only the two names are filled here, so this first refusal covers a mostly empty form.
        submitRefused();
        tap(R.id.tvCompUserAge);
        tap(R.id.tvPrinceling);
        pick(R.id.tvCompUserSchTyple, profile.getString(R.string.yer));
        pick(R.id.tvCompUserProvin, "广东省");
        pick(R.id.tvCompUserCity, "广州市");
        pick(R.id.tvCompUserSchoolNmae, "广州阳光幼儿园");
        assertEquals("广州阳光幼儿园", text(profile, R.id.tvCompUserSchoolNmae));

        pick(R.id.tvCompUserProvin, "台湾省"); // a new province clears city and school
        assertEquals("", text(profile, R.id.tvCompUserCity));
        assertEquals("", text(profile, R.id.tvCompUserSchoolNmae));
        // Province alone is not enough: city and school are required again after the reset.
        submitRefused();

        pick(R.id.tvCompUserCity, "台北市");
        pick(R.id.tvCompUserSchoolNmae, "台北快乐幼儿园");
        tap(R.id.tvCompUserSubmit);
        // With every field filled, the submit reaches the server and the next activity started is
        // the home screen.
        assertTrue(HostEnvironment.next(profile) instanceof MainActivity);
    }
}
