package com.norleren.castle.kidcastle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norleren.castle.kidcastle.service.MusicService;
import com.norleren.castle.kidcastle.utils.mediadownload.DownloadManager;
import com.norleren.castle.kidcastle.utils.mediadownload.SqliteManager;
import com.norleren.castle.stubserver.StubApiServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the app's host does and Robolectric leaves out, for the tests and the start command: the
 * stub API server the app is pointed at, the music service's binder for bindService, media info
 * for every played source, a Wi-Fi network, and moving on to the activity an activity started.
 */
public final class HostEnvironment {
    /** Every media source plays this long (ms) and prepares in this time (ms). */
    public static final int MEDIA_DURATION = 60000;
    public static final int MEDIA_PREPARATION = 50;

    private static MusicService service;

    private HostEnvironment() {
    }

    /**
     * Starts the stub API server with its seed data and points the app at it. Call it before any
     * app class reads Consts.
     */
    public static void startServer() {
        System.setProperty("kidcastle.api.host", StubApiServer.start(0));
        StubApiServer.reset();
    }

    /**
     * The host's parts: the server, the music service's binder and media info for each source.
     * Each test is a new app process: the download singletons of an earlier test's process go.
     */
    public static Application setUp() throws ReflectiveOperationException {
        startServer();
        for (Class<?> singleton : new Class<?>[]{SqliteManager.class, DownloadManager.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID (the login sends it as machine_id); Robolectric's is null.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (service != null) {   // the earlier process's music service: its progress thread ends with it
            Field loop = MusicService.class.getDeclaredField("isLoop");
            loop.setAccessible(true);
            loop.set(service, false);
        }
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(new Intent(app, MusicService.class)));
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION, MEDIA_PREPARATION));
        return app;
    }

    /** Robolectric's default network is mobile; this makes it Wi-Fi. */
    public static void useWifi(Application app) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the manifest's launcher activity as the host does. */
    public static Activity launch(Application app) throws ReflectiveOperationException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, launcher.activityInfo.name);
        return start(main);
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits (running the main looper, while the server and background work run) for the activity that from starts. */
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, e.g. for delayed posts and media playback. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Logs in on the launcher's login screen with a password, "remember password" ticked, and
     * returns the screen the app opens next (MainActivity for a member with textbooks).
     */
    public static <T extends Activity> T logIn(Application app, String phone, String password) throws ReflectiveOperationException {
        Activity login = launch(app);
        ((EditText) login.findViewById(R.id.etUser)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbRemberPasswod)).setChecked(true);
        login.findViewById(R.id.tvLoginSubmit).performClick();
        return next(login);
    }

    /** Whether a view is shown: visible itself and in all its parents. */
    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
