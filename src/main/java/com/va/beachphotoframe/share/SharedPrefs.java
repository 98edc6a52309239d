/*
 * Reads and writes boolean flags in the app's default SharedPreferences.
 */
package com.va.beachphotoframe.share;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default SharedPreferences.
 */
public class SharedPrefs {
    public static boolean getBoolean(Context ctx, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context ctx, String key, boolean value) {
        // apply updates the value in memory at once and writes to disk in the background, so an
        // immediate getBoolean already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).apply();
    }
}
