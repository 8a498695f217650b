package com.eldedor.android.resource.ui.core

import android.util.Base64

/**
 * Encodes request data for the server: Base64 of the UTF-8 text (ResponseDecoder reads it back).
 */
object DataEncoder {
    @JvmStatic
    fun encode(data: String): String = Base64.encodeToString(data.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}

/** The text a Base64 payload holds (a stored string, or the server's data); null stays null. */
fun String?.decodeBase64(): String? = this?.let { ResponseDecoder.decode(it) }

/** The text as Base64, the form it is stored in. */
fun String.encodeBase64(): String? = DataEncoder.encode(this)
