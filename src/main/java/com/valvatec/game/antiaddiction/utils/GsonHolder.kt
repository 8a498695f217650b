/*
 * Holds one lazily created Gson instance, which AntiAddictionClient uses for its converter.
 */
package com.valvatec.game.antiaddiction.utils

import com.google.gson.Gson

internal object GsonHolder {

    val gson by lazy { Gson() }
}
