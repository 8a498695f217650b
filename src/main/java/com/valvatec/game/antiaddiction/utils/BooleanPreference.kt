/*
 * Property delegate backed by a single SharedPreferences key; reads return the stored boolean, or
 * defaultValue when the key is absent. A write stages the value in a fresh editor and passes that
 * editor, together with this delegate, to SPApplyPointCut.noWaitAnr. The companion applyEdit is
 * where editor.apply() is called.
 */
package com.valvatec.game.antiaddiction.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.daltedex.business.utils.SPApplyPointCut
import org.aspectj.lang.JoinPoint
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Boolean preference delegate.
 */
internal class BooleanPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // putBoolean only stages the change, and nothing reaches storage until the editor is
        // applied.
        val editor = preferences.edit().also { it.putBoolean(key, value) }
        SPApplyPointCut.aspectOf().noWaitAnr(BooleanPreferenceApplyClosure(arrayOf(this, editor, applyJoinPoint(this, editor, 23))).linkClosureAndJoinPoint(4112))
    }

    companion object {
        @JvmStatic
        fun applyEdit(preference: BooleanPreference, editor: SharedPreferences.Editor, joinPoint: JoinPoint) {
            editor.apply()
        }
    }
}
