/*
 * Reads and writes booleans in the private business_pref file. Each getInstance call returns a new
 * wrapper, but Android caches SharedPreferences per file name within a process, so all wrappers
 * share one store.
 */
package com.daltedex.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The business module's own preferences file.
 */
public class SharePreUtils {

    private final SharedPreferences mPrefs;

    private SharePreUtils(Context context) {
        // The application context keeps a passed-in activity from being held by the wrapper.
        mPrefs = context.getApplicationContext().getSharedPreferences("business_pref", Context.MODE_PRIVATE);
    }

    public static SharePreUtils getInstance(Context context) {
        return new SharePreUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
