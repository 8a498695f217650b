/*
 * Backs the push SDK's string key-value store with its own private SharedPreferences file.
 */
package com.daltedex.business.func.lamech;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.lamech.common.preference.IPreference;

/** The push SDK's store: a preferences file of its own. */
class PreferenceImpl implements IPreference {

    private final SharedPreferences mPrefs;

    PreferenceImpl(Context context) {
        mPrefs = context.getSharedPreferences("bbase_lamech", Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    @Override
    public void put(String key, String value) {
        // apply() updates memory at once and disk later, so a following get sees the new value
        // before it is persisted.
        mPrefs.edit().putString(key, value).apply();
    }
}
