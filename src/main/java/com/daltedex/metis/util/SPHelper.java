package com.daltedex.metis.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.metis.Metis;

/**
 * A preferences file of Metis. Created in static initializers before Metis.init, so the file is opened
 * from Metis's application on each use. A value stored under the key with another type reads as the
 * default (the keys are hidden strings and may be the same).
 */
public class SPHelper {
    private final String mName;

    public SPHelper(String name) {
        mName = name;
    }

    private SharedPreferences prefs() {
        return Metis.mApplication.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        try {
            return prefs().getLong(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        try {
            return prefs().getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
