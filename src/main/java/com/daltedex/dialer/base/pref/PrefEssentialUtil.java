/*
 * Typed get, set and delete helpers over one private SharedPreferences file of the application
 * given by bbase.app(), kept apart from PrefUtil's file. Each call looks the file up again through
 * prefs(). Every write uses apply(), so a read right after a set in the same process already sees
 * the new value while the write to disk finishes later.
 */
package com.daltedex.dialer.base.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.business.bbase;

/**
 * The essential settings (app and account state), kept in a SharedPreferences file of their own
 * apart from {@link PrefUtil}.
 */
public class PrefEssentialUtil {

    /**
     * Keys in this file are separate from PrefUtil's, so the same key name in both holds two
     * independent values.
     */
    private static final String FILE_NAME = "essential";

    private static SharedPreferences prefs() {
        return bbase.app().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key stored with another type, for example through setKey(String, int), makes the getter
     * throw ClassCastException rather than return defValue.
     */
    public static boolean getKeyBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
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
