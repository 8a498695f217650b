package com.valvatec.game.antiaddiction.utils

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

internal fun SharedPreferences.stringPreference(
    key: String,
    defaultValue: String = "",
    encrypted: Boolean = false
): ReadWriteProperty<Any, String> = if (encrypted) {
    StringPreference(this, key, defaultValue)
} else {
    PlainStringPreference(this, key, defaultValue)
}

internal fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean = false
): ReadWriteProperty<Any, Boolean> = BooleanPreference(this, key, defaultValue)

internal fun SharedPreferences.intPreference(
    key: String,
    defaultValue: Int
): ReadWriteProperty<Any, Int> = IntPreference(this, key, defaultValue)

internal fun SharedPreferences.longPreference(
    key: String,
    defaultValue: Long = 0L
): ReadWriteProperty<Any, Long> = LongPreference(this, key, defaultValue)
