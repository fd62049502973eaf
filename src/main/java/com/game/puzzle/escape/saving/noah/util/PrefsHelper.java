/*
 * Static wrappers that read and write the app's default SharedPreferences. FacebookProfileCallback
 * and ProfileUploadCallback store the Facebook profile and the user token through them.
 */
package com.game.puzzle.escape.saving.noah.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static boolean getBoolean(Context c, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(key, defValue);
    }

    public static void setBoolean(Context c, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean(key, value).apply();
    }

    public static void setString(Context c, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString(key, value).apply();
    }

    public static String getString(Context c, String key) {
        // A missing key reads as an empty string here, and getLong below reads a missing key as 0.
        return PreferenceManager.getDefaultSharedPreferences(c).getString(key, "");
    }

    public static void setLong(Context c, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putLong(key, value).apply();
    }

    public static void setInt(Context c, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(c).edit().putInt(key, value).apply();
    }

    public static long getLong(Context c, String key) {
        return PreferenceManager.getDefaultSharedPreferences(c).getLong(key, 0);
    }

    public static int getInt(Context c, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(c).getInt(key, defValue);
    }

}
