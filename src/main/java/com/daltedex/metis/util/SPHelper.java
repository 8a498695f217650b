package com.daltedex.metis.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.metis.Metis;

/**
 * A preferences file of Metis. Created in static initializers before Metis.init, so the file is opened
 * from Metis's application on each use.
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
        return prefs().getLong(key, 0);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }
}
