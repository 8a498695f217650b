package com.eldedor.android.mediation.api

import org.json.JSONObject

/**
 * One function config as the server returned it.
 */
interface IFunctionConfig {
    /** true when the server holds a config for the requested id */
    val hasConfig: Boolean

    fun getTemplate(key: String): JSONObject?
}
