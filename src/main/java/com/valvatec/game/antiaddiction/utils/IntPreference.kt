/*
 * Property delegate backed by a single SharedPreferences key; reads return the stored int, or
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
 * Int preference delegate.
 */
internal class IntPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int
) : ReadWriteProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return preferences.getInt(key, defaultValue)
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        // putInt only stages the change, and storage is updated once the editor is applied.
        val editor = preferences.edit().also { it.putInt(key, value) }
        SPApplyPointCut.aspectOf().noWaitAnr(IntPreferenceApplyClosure(arrayOf(this, editor, applyJoinPoint(this, editor, 23))).linkClosureAndJoinPoint(4112))
    }

    companion object {
        @JvmStatic
        fun applyEdit(preference: IntPreference, editor: SharedPreferences.Editor, joinPoint: JoinPoint) {
            editor.apply()
        }
    }
}
