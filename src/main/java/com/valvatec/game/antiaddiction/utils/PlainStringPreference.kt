/*
 * A ReadWriteProperty delegate that keeps a String under one key of the given SharedPreferences,
 * reading the default when the key is absent and empty in place of a null. A write puts the value
 * in a fresh editor, then hands a PlainStringPreferenceApplyClosure carrying this delegate, the
 * editor and an apply() join point to SPApplyPointCut's noWaitAnr advice instead of calling
 * apply() itself; applyEdit is the plain apply() that closure ends in.
 */
package com.valvatec.game.antiaddiction.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.daltedex.business.utils.SPApplyPointCut
import org.aspectj.lang.JoinPoint
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * String preference delegate, stored as given.
 */
internal class PlainStringPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        return preferences.getString(key, defaultValue).orEmpty()
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        val editor = preferences.edit().also { it.putString(key, value) }
        SPApplyPointCut.aspectOf().noWaitAnr(PlainStringPreferenceApplyClosure(arrayOf(this, editor, applyJoinPoint(this, editor, 23))).linkClosureAndJoinPoint(4112))
    }

    companion object {
        @JvmStatic
        fun applyEdit(preference: PlainStringPreference, editor: SharedPreferences.Editor, joinPoint: JoinPoint) {
            editor.apply()
        }
    }
}
