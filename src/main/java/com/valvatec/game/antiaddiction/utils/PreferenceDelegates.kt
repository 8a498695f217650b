/*
 * Factory functions and SharedPreferences extensions choose the delegate class for each value
 * type, so a property can be declared as "by prefs.intPreference(key, default)". Each extension
 * passes its receiver to the matching create function, which returns the new delegate directly.
 */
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

/**
 * Unlike the other types, the Int variants have no default value, so every caller has to pass one.
 */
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

internal fun SharedPreferences.stringPreference(
    key: String,
    defaultValue: String = "",
    encrypted: Boolean = false
): ReadWriteProperty<Any, String> = createStringPreference(this, key, defaultValue, encrypted)

internal fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean = false
): ReadWriteProperty<Any, Boolean> = createBooleanPreference(this, key, defaultValue)

internal fun SharedPreferences.intPreference(
    key: String,
    defaultValue: Int
): ReadWriteProperty<Any, Int> = createIntPreference(this, key, defaultValue)

internal fun SharedPreferences.longPreference(
    key: String,
    defaultValue: Long = 0L
): ReadWriteProperty<Any, Long> = createLongPreference(this, key, defaultValue)
