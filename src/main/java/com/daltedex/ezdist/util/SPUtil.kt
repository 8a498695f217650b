/*
 * Wraps one private SharedPreferences file as a process-wide instance. init must run before
 * getInstance, which throws otherwise, and a later init replaces the file in use. Missing keys
 * read as an empty string or 0.
 */
package com.daltedex.ezdist.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The upgrade client's preferences file. A key read as another type than it was written gives the default.
 */
class SPUtil private constructor(private val mPreferences: SharedPreferences) {

    companion object {
        private var sInstance: SPUtil? = null

        fun init(context: Context, name: String) {
            sInstance = SPUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE))
        }

        fun getInstance(): SPUtil = sInstance!!
    }

    fun putString(key: String, value: String) {
        // apply writes to disk in the background, but later reads in this process see the value at
        // once.
        mPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String = try {
        mPreferences.getString(key, "") ?: ""
    } catch (e: ClassCastException) {
        ""
    }

    fun putInt(key: String, value: Int) {
        mPreferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int = try {
        mPreferences.getInt(key, 0)
    } catch (e: ClassCastException) {
        0
    }
}
