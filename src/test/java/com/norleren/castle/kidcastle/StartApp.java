/*
 * Sets up the host and starts the launcher activity, then lets the main looper run for 500 ms. It
 * prints every shown text in the window's view tree and renders the window, with native graphics,
 * into target/start.png.
 */
package com.norleren.castle.kidcastle;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see the README), not part of the test run: starts the stub API server, does
 * the host's parts, starts the manifest's launcher activity, prints the texts its screen shows and
 * writes a PNG of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = HostEnvironment.setUp();
        Activity activity = HostEnvironment.launch(app);
        // Advancing the main looper's clock lets delayed posts run before the screen is read.
        HostEnvironment.idleFor(500);
        System.out.println("Started " + activity.getClass().getName() + "; the screen shows:");
        print(activity.getWindow().getDecorView());
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw produce
        // real pixels in it.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // The path is relative to the working directory, and the target directory has to exist
        // already. Try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first, in child order, printing each shown text on its own
     * indented line.
     */
    private static void print(View view) {
        // isShown is false when any parent is hidden, so a hidden branch is skipped in full.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint instead; an empty user field, for example, prints
            // its hint text. Other TextViews print only non-empty text.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        // A ViewGroup's children are visited in index order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
