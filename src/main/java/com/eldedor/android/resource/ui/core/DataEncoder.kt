package com.eldedor.android.resource.ui.core

import android.util.Base64

/**
 * Encodes request data for the server: base64 of its UTF-8 bytes.
 */
object DataEncoder {
    @JvmStatic
    fun encode(data: String): String = data.toBase64().orEmpty()
}

/** Base64 (no line breaks) of the string's UTF-8 bytes; null stays null. */
fun String?.toBase64(): String? =
    this?.let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) }

/** The UTF-8 string whose base64 this is; null stays null. */
fun String?.fromBase64(): String? = this?.let { String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8) }
