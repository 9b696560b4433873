/*
 * Provides a static exit method that takes an Activity; its body performs no action.
 */
package com.norleren.castle.kidcastle.utils;

import android.app.Activity;

public class BackPressedExit {

    public static void exit(final Activity context) {
    }
}
