/*
 * Sets the stub server to report a newer edition and checks that the login screen's version check
 * shows the update dialog. Either answer to it is remembered, so a second launch shows none.
 * answerTheUpdateDialog launches, waits for a dialog, checks its text and presses a button.
 * relaunchShowsNoDialog launches again and compares the count of shown dialogs after a fixed wait.
 * Confirm also starts a view intent for the download link.
 */
package com.norleren.castle.kidcastle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norleren.castle.kidcastle.HostEnvironment;
import com.norleren.castle.kidcastle.R;
import com.norleren.castle.stubserver.StubApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A newer version on the server shows the update dialog on the login screen, once. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostEnvironment.setUp();
        // Set before each test so the first launch's check sees an edition newer than the app's.
        StubApiServer.setEdition("V3.3.0.20200601");
    }

    /** Launches, presses one of the update dialog's buttons and returns the login screen. */
    private Activity answerTheUpdateDialog(int button) throws Exception {
        Activity login = HostEnvironment.launch(app);
        // Any dialog that appears is taken as the update dialog; its text is checked next.
        HostEnvironment.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.discovenew),
                ((TextView) dialog.findViewById(R.id.tvCommomDialogContent)).getText().toString());
        dialog.findViewById(button).performClick();
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
        return login;
    }

    /** Starts the login screen again and lets its version check answer: no dialog this time. */
    private void relaunchShowsNoDialog() throws Exception {
        int shown = ShadowDialog.getShownDialogs().size();
        HostEnvironment.launch(app);
        // No event marks a check that found nothing to show, so the test lets two seconds of wall
        // time pass before comparing the counts.
        long until = System.currentTimeMillis() + 2000;
        HostEnvironment.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancelShowsItOnce() throws Exception {
        Activity login = answerTheUpdateDialog(R.id.tvCommomDialogCancel);
        // Cancel starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
        relaunchShowsNoDialog();
    }

    @Test
    public void confirmOpensTheDownloadLinkAndShowsItOnce() throws Exception {
        Activity login = answerTheUpdateDialog(R.id.tvCommomDialogConfirm);
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.app.example/apk/SoundsFun.apk", view.getDataString());
        relaunchShowsNoDialog();
    }
}
