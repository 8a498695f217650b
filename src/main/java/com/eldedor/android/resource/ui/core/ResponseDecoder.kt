package com.eldedor.android.resource.ui.core

import android.util.Base64

/**
 * Decodes a payload the server sends encoded: Base64 of the UTF-8 text.
 */
object ResponseDecoder {
    @JvmStatic
    fun decode(data: String): String = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
}
