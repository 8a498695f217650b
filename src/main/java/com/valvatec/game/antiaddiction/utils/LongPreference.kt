/*
 * Property delegate backed by a single SharedPreferences key; reads return the stored long, or
 * defaultValue when the key is absent. A write stages the value in a fresh editor and passes that
 * editor, together with this delegate, to SPApplyPointCut.noWaitAnr. The companion applyEdit calls
 * editor.apply().
 */
package com.valvatec.game.antiaddiction.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.daltedex.business.utils.SPApplyPointCut
import org.aspectj.lang.JoinPoint
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Long preference delegate.
 */
internal class LongPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long
) : ReadWriteProperty<Any, Long> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Long {
        return preferences.getLong(key, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        // putLong only stages the change, and storage is updated once the editor is applied.
        val editor = preferences.edit().also { it.putLong(key, value) }
        SPApplyPointCut.aspectOf().noWaitAnr(LongPreferenceApplyClosure(arrayOf(this, editor, applyJoinPoint(this, editor, 23))).linkClosureAndJoinPoint(4112))
    }

    companion object {
        @JvmStatic
        fun applyEdit(preference: LongPreference, editor: SharedPreferences.Editor, joinPoint: JoinPoint) {
            editor.apply()
        }
    }
}
