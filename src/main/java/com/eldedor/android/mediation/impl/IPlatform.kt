package com.eldedor.android.mediation.impl

import android.content.Context
import com.eldedor.android.mediation.api.IInstallToastHelper
import com.eldedor.android.mediation.tracking.IAdmUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * An ad network plugged into the mediation core: its init and its loader types per ad format.
 */
interface IPlatform {
    val version: String
    val name: String

    fun initialize(applicationContext: Context, pu: IPlatformUniform): Boolean

    val embeddedType: List<IMaterialLoaderType>?
    val splashType: List<IMaterialLoaderType>?
    val drawType: List<IMaterialLoaderType>?
    val incentiveType: List<IMaterialLoaderType>?
    val popupType: List<IMaterialLoaderType>?
    val stripType: List<IMaterialLoaderType>?
    val notificationType: List<IMaterialLoaderType>?
    val installToastHelper: IInstallToastHelper?
    val admUtils: IAdmUtils?

    /** Reads the platform's own values from the mediation config; throws when they are unusable. */
    fun checkInitConfig(applicationContext: Context?, appIds: JSONObject, placements: JSONArray): Boolean
}
