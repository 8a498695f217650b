/*
 * Gson model of the server reply; fields absent from the JSON keep errorCode -1 and data null.
 */
package com.valvatec.game.antiaddiction.server

import com.google.gson.annotations.SerializedName

data class ServerResponse(
    @SerializedName("error_code")
    val errorCode: Int = -1,
    @SerializedName("data")
    val data: String? = null
)
