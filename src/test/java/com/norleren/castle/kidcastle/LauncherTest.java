/*
 * A Robolectric test that sets up the host parts, starts the manifest's launcher activity and
 * checks that it is LoginActivity with the user field and the submit button shown.
 */
package com.norleren.castle.kidcastle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norleren.castle.kidcastle.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its manifest's launcher activity on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void theLauncherShowsTheLoginScreen() throws Exception {
        // setUp has to run before launch: it starts the stub server and clears the download
        // singletons.
        Activity activity = HostEnvironment.launch(HostEnvironment.setUp());
        assertTrue(activity instanceof LoginActivity);
        // shown also requires every parent to be visible, so a view that exists but sits inside a
        // hidden layout fails.
        assertTrue(HostEnvironment.shown(activity.findViewById(R.id.etUser)));
        assertTrue(HostEnvironment.shown(activity.findViewById(R.id.tvLoginSubmit)));
    }
}
