/*
 * Delegate that keeps a string under a single key in Base64 form. setValue encodes the value
 * before putting it into a fresh editor and hands the editor to SPApplyPointCut.noWaitAnr, and
 * getValue decodes what it reads. The companion applyEdit calls editor.apply().
 */
package com.valvatec.game.antiaddiction.utils

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.daltedex.business.utils.SPApplyPointCut
import com.eldedor.android.resource.ui.core.decodeBase64
import com.eldedor.android.resource.ui.core.encodeBase64
import org.aspectj.lang.JoinPoint
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * String preference delegate.
 */
internal class StringPreference(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        // When the key is absent, defaultValue is decoded as well, as if it had been stored. A
        // null decode result becomes an empty string.
        return preferences.getString(key, defaultValue).decodeBase64().orEmpty()
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        val editor = preferences.edit().also { it.putString(key, value.encodeBase64()) }
        SPApplyPointCut.aspectOf().noWaitAnr(StringPreferenceApplyClosure(arrayOf(this, editor, applyJoinPoint(this, editor, 25))).linkClosureAndJoinPoint(4112))
    }

    companion object {
        @JvmStatic
        fun applyEdit(preference: StringPreference, editor: SharedPreferences.Editor, joinPoint: JoinPoint) {
            editor.apply()
        }
    }
}
