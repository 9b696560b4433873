/*
 * Wraps one named private SharedPreferences file behind string, int and boolean reads, writes and
 * removal. Each getInstance call builds a fresh wrapper. Because the framework hands back the same
 * SharedPreferences object for a name, every wrapper sees the same values. Writes use apply: they
 * show at once in memory and reach disk later.
 */
package com.norleren.castle.kidcastle.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file (the framework keeps one copy of it per process). Missing
 * strings read as "", missing ints as 0.
 */
public class CommSharedUtil {
    private static final String PREFERENCES_NAME = "kidcastle_preferences";
    private final SharedPreferences preferences;

    private CommSharedUtil(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static CommSharedUtil getInstance(Context context) {
        // The application context avoids holding an Activity; if getApplicationContext returns
        // null, the given context is used instead.
        Context appContext = context.getApplicationContext();
        return new CommSharedUtil(appContext != null ? appContext : context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply returns at once and gives no success result, unlike commit.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Lets a caller choose a default other than the 0 used by the one-argument getInt.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Booleans have only this form, so every caller states its own default.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
