package com.valvatec.game.antiaddiction.utils

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

internal fun createStringPreference(
    preferences: SharedPreferences,
    key: String,
    defaultValue: String = "",
    isEncrypted: Boolean = false
): ReadWriteProperty<Any, String> = if (isEncrypted) {
    StringPreference(preferences, key, defaultValue)
} else {
    PlainStringPreference(preferences, key, defaultValue)
}

internal fun createBooleanPreference(
    preferences: SharedPreferences,
    key: String,
    defaultValue: Boolean = false
): ReadWriteProperty<Any, Boolean> = BooleanPreference(preferences, key, defaultValue)

internal fun createIntPreference(
    preferences: SharedPreferences,
    key: String,
    defaultValue: Int
): ReadWriteProperty<Any, Int> = IntPreference(preferences, key, defaultValue)

internal fun createLongPreference(
    preferences: SharedPreferences,
    key: String,
    defaultValue: Long = 0L
): ReadWriteProperty<Any, Long> = LongPreference(preferences, key, defaultValue)
