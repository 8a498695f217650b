package com.eldedor.android.mediation.api

import com.eldedor.android.mediation.http.HttpCmd
import com.eldedor.android.mediation.http.OkHttpProcessor
import com.eldedor.android.mediation.sdk.MediationManager
import com.eldedor.android.mediation.tracking.AdmInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The mediation core's services for its parts: the function-config updater and the app-ad tracker.
 * Both exist once the core is initialised.
 */
object Repository {
    private val funcUpdater = FunctionConfigUpdater()
    private val zgApi = ZGApi()

    @JvmStatic
    fun getNewFuncUpdater(): FunctionConfigUpdater? = if (MediationManager.getInstance().isInitialized) funcUpdater else null

    @JvmStatic
    fun getZGApi(): ZGApi? = if (MediationManager.getInstance().isInitialized) zgApi else null

    /**
     * Fetches one function config from the mediation server, on the calling thread. The server
     * answers a JSON object of templates by key, empty when it holds no config for the id.
     */
    class FunctionConfigUpdater {
        fun updateFunctionConfig(configId: Int): IFunctionConfig? {
            val body = try {
                OkHttpProcessor.getInstance().postSync(HttpCmd.GET_FUNCTION_CONFIG.url, mapOf("config_id" to configId))
            } catch (e: IOException) {
                null
            } ?: return null
            val json = try {
                JSONObject(body)
            } catch (e: JSONException) {
                return null
            }
            return object : IFunctionConfig {
                override val hasConfig: Boolean = json.length() > 0

                override fun getTemplate(key: String): JSONObject? = json.optJSONObject(key)
            }
        }
    }

    /**
     * Tracks clicks on app ads: the click is recorded, and the advertised app's CPA is fetched
     * from the server when that is switched on.
     */
    class ZGApi {
        fun trackAppAd(
            materialSpace: Int, configId: Int, sspId: Int, placement: String?, outerGroupIndex: Int,
            innerGroupIndex: Int, title: String?, description: String?, adInfo: AdmInfo?, iconUrl: String?,
            clicked: Boolean, ecpm: Double
        ) {
            MediationManager.sDataCollect?.recordData(
                "zg_track_app_ad", mapOf(
                    "space" to materialSpace, "config_id" to configId, "ssp" to sspId, "placement" to placement,
                    "outer_index" to outerGroupIndex, "inner_index" to innerGroupIndex, "app" to adInfo?.app,
                    "clicked" to clicked, "ecpm" to ecpm
                )
            )
            val app = adInfo?.app ?: return
            val updater = MediationManager.getInstance().cpaUpdater
            if (updater.isOpenCpaServerUpdate()) {
                updater.updateMaterialCpa(app, sspId, null)
            }
        }
    }
}
