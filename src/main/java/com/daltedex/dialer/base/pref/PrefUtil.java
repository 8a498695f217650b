/*
 * Typed helpers over the file named after the package plus "_preferences", the name Android uses
 * for an application's default shared preferences, so code reading the default preferences sees
 * these values. Writes go through apply(), which updates the in-memory copy at once and writes to
 * disk in the background.
 */
package com.daltedex.dialer.base.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.business.bbase;

/**
 * The app's settings, kept in the default SharedPreferences file of the application.
 */
public class PrefUtil {

    private static SharedPreferences prefs() {
        Context ctx = bbase.app();
        // For a package "com.example.app" the file is "com.example.app_preferences".
        return ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The only way to tell a stored value that equals the default from an absent key, since each
     * getter returns defValue in both cases.
     */
    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    /**
     * A key stored with another type makes this throw ClassCastException instead of returning
     * defValue.
     */
    public static boolean getKeyBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getKeyInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getKeyLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getKeyString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKey(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void deleteKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
