/*
 * Returns the MD5 digest of the text's UTF-8 bytes as 32 lowercase hex digits.
 */
package com.daltedex.ezdist.util

import java.security.MessageDigest

object MD5Util {

    fun getMD5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
