/*
 * Adapts KsAdSDK to the IPlatform contract by exposing the SDK version, a name, a loader type for
 * each supported format and an IAdmUtils. checkInitConfig must run before initialize, because it
 * reads appId and initialize passes that value into SdkConfig. initialize also stores the context
 * and IPlatformUniform in the companion object for the rest of the package. The draw, notification
 * and install-toast properties return null.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import android.text.TextUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.eldedor.android.mediation.api.IInstallToastHelper
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.IPlatform
import com.eldedor.android.mediation.impl.IPlatformUniform
import com.eldedor.android.mediation.tracking.IAdmUtils
import com.tool.matrix_magicring.StringResolver
import org.json.JSONArray
import org.json.JSONObject

/**
 * 快手接入实现。
 */
class KSPlatform : IPlatform {
    override val version: String
        get() = KsAdSDK.getSDKVersion()

    override val name: String
        get() = StringResolver.resolve("")

    override fun initialize(applicationContext: Context, pu: IPlatformUniform): Boolean {

        KSPlatformHelper.appContext = applicationContext
        KSPlatformHelper.platformUniform = pu

        val builder = SdkConfig.Builder()
            .appId(appId)
            .debug(debugEnabled)
        // The SDK's own init result becomes the platform's success flag.
        return KsAdSDK.init(applicationContext, builder.build())
    }

    override val embeddedType: List<IMaterialLoaderType>
        get() = listOf(KsLoaderTypes.getFeedLoaderType(this))
    override val splashType: List<IMaterialLoaderType>
        get() = listOf(KsLoaderTypes.getSplashLoaderType(this))
    override val drawType: List<IMaterialLoaderType>?
        get() = null
    override val incentiveType: List<IMaterialLoaderType>
        get() = listOf(KsLoaderTypes.getRewardVideoLoaderType(this))
    override val popupType: List<IMaterialLoaderType>
        get() = listOf(KsLoaderTypes.getFullScreenLoaderType(this))
    override val stripType: List<IMaterialLoaderType>
        get() = listOf(KsLoaderTypes.getBannerLoaderType(this))
    override val notificationType: List<IMaterialLoaderType>?
        get() = null
    override val installToastHelper: IInstallToastHelper?
        get() = null
    /**
     * Each read of this property creates a new KSAdmUtils.
     */
    override val admUtils: IAdmUtils
        get() = KSAdmUtils()

    private var appId: String? = null
    override fun checkInitConfig(applicationContext: Context?, appIds: JSONObject, placements: JSONArray): Boolean {
        appId = appIds.optString(StringResolver.resolve(""))
        // optString returns an empty string for an absent key, so a missing id also fails here
        // with IllegalArgumentException.
        require(!TextUtils.isEmpty(appId)) { StringResolver.resolve("") }
        return true
    }

    companion object KSPlatformHelper {
        val helper: KSPlatformHelper get() = this
        /**
         * These are lateinit, so reading them before initialize throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var platformUniform: IPlatformUniform

        /**
         * This flag is read only when initialize builds SdkConfig, so it must be set before that
         * call to take effect.
         */
        @JvmField
        var debugEnabled = false
    }
}
