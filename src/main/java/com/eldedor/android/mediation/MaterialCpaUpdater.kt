/*
 * Fetches per-package CPA and eCPM values from the advertiser-info endpoint and keeps them in two
 * in-memory caches that the getters read. The update methods post package names and types. On a
 * successful reply, loadFromJson decodes the payload and writes positive values into the caches.
 * Failures go to the callback and are recorded through MediationManager.sDataCollect. Until an
 * update succeeds, or for pairs that a reply leaves out, the getters return 0.0. The other methods
 * read or rescale settings from MediationManager's global config.
 */
package com.eldedor.android.mediation

import android.text.TextUtils
import com.eldedor.android.mediation.api.IMaterialCpaUpdater
import com.eldedor.android.mediation.api.UpdateCpaCallBack
import com.eldedor.android.mediation.http.HttpCmd
import com.eldedor.android.mediation.http.OkHttpCallBack
import com.eldedor.android.mediation.http.OkHttpProcessor
import com.eldedor.android.mediation.sdk.MediationManager
import com.eldedor.android.resource.ui.core.ResponseDecoder
import com.tool.matrix_magicring.StringResolver
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

class MaterialCpaUpdater : IMaterialCpaUpdater {

    override fun getEcpmUpdateRangePercent(): Double {
        val ecpmUpdateRangePercent = MediationManager.getInstance().globalConfig.getEcpmUpdateRangePercent()
        // The config value is a percentage, so 20 becomes 0.2.
        return ecpmUpdateRangePercent / 100.0
    }

    override fun getNagaEcpmWeight(): Float {
        return MediationManager.getInstance().globalConfig.getNagaEcpmWeight()
    }

    override fun getEcpmUpdateRangeValue(): Int {
        return MediationManager.getInstance().globalConfig.getEcpmUpdateRangeValue()
    }

    override fun getZgUpdateCpaPeriod(): Long {
        // Treats the config value as hours and converts it to milliseconds: 2 gives 2 × 3,600,000
        // = 7,200,000.
        return (MediationManager.getInstance().globalConfig.getZgUpdateCpaPeriod() * 60f * 60f * 1000).toLong()
    }

    override fun isOpenCpaServerUpdate(): Boolean {
        return MediationManager.getInstance().globalConfig.isOpenCpaServerUpdate
    }

    override fun isOpenEcpmServerUpdate(): Boolean {
        return MediationManager.getInstance().globalConfig.isOpenEcpmServerUpdate
    }

    /**
     * Keys are the package name followed directly by the type, so "com.app" and 3 give "com.app3".
     * ConcurrentHashMap lets the getters read while a response is being written in.
     */
    private val ecpmCache = ConcurrentHashMap<String, Double>()
    private val cpaCache = ConcurrentHashMap<String, Double>()
    override fun updateMaterialCpa(packageName: String, type: Int, back: UpdateCpaCallBack?) {
        // An empty package or type 0 is rejected before any request, with an error through the
        // callback.
        if (packageName.isEmpty() || type == 0) {
            back?.onError(StringResolver.resolve(""))
            return
        }
        updateMaterialCpa(listOf(packageName), listOf(type), back)
    }

    override fun getMaterialCpa(packageName: String, type: Int): Double {
        if (packageName.isEmpty() || type == 0) {
            return 0.0
        }
        // Pairs that were never loaded, or were loaded only with non-positive values, read as 0.0.
        return cpaCache[(packageName + type)] ?: 0.0
    }

    override fun getMaterialEcpm(packageName: String, type: Int): Double {
        if (packageName.isEmpty() || type == 0) {
            return 0.0
        }
        return ecpmCache[(packageName + type)] ?: 0.0
    }

    override fun updateMaterialCpa(packageNameList: List<String>, typeList: List<Int>, back: UpdateCpaCallBack?) {
        // If either list is empty, the call fails at once; otherwise both lists go into the
        // request body unchanged.
        if (packageNameList.isEmpty() || typeList.isEmpty()) {
            back?.onError(StringResolver.resolve(""))
            return
        }
        val params = HashMap<String, Any>()
        params[StringResolver.resolve("")] = packageNameList
        params[StringResolver.resolve("")] = typeList
        val headers = HashMap<String, Any>()
        headers[StringResolver.resolve("")] = true
        // The headers carry a flag and the current time in milliseconds.
        headers[StringResolver.resolve("")] = System.currentTimeMillis()
        OkHttpProcessor.getInstance().post(HttpCmd.GET_ADVERTISER_INFO.url, null, headers , params, object : OkHttpCallBack<String?>() {
            override fun onError(e: Exception?) {
                // A null exception or null message is reported as an empty reason.
                val reason: String = e?.message ?: ""
                val data: Map<String, Any?> = mapOf(
                        StringResolver.resolve("") to StringResolver.resolve(""),
                        StringResolver.resolve("") to reason,
                        StringResolver.resolve("") to packageNameList,
                        StringResolver.resolve("") to typeList
                )
                MediationManager.sDataCollect?.recordData(StringResolver.resolve(""), data)
                back?.onError(reason)
            }

            override fun onResponse(code: Int, response: String?) {
                var success = false
                var resultCode = -1
                // Success needs HTTP 200, a body and a result code of 0. optInt reads a missing
                // code as 0, so that counts as success, while a body that is not JSON leaves
                // resultCode at -1.
                if (code == 200 && response != null) {
                    try {
                        resultCode = JSONObject(response).optInt(StringResolver.resolve(""), 0)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (resultCode == 0) {
                        success = true
                    }
                }
                // The caches are filled before the callback runs, so the callback sees the new
                // values through the getters; onResponse always gets 0 here.
                if (success) {
                    loadFromJson(response)
                    back?.onResponse(resultCode)
                } else if (code == 200 && response != null) {
                    back?.onError(StringResolver.resolve("") + code + StringResolver.resolve("") + resultCode)
                } else {
                    back?.onError(code.toString())
                }
                // Every reply that is not a success is also recorded with both codes and the
                // requested lists.
                if (!success) {
                    val data = mapOf(
                            StringResolver.resolve("") to resultCode,
                            StringResolver.resolve("") to code,
                            StringResolver.resolve("") to packageNameList,
                            StringResolver.resolve("") to typeList
                    )
                    MediationManager.sDataCollect?.recordData(StringResolver.resolve(""), data)
                }
            }
        })
    }

    private fun loadFromJson(response: String?) {
        try {
            // The payload is a string field of the reply. ResponseDecoder turns it into JSON
            // shaped as package name, then type, then an object with two numeric fields.
            val result = JSONObject(response).getString(StringResolver.resolve(""))
            val jsonObject = JSONObject(ResponseDecoder.decode(result))
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val packageName = iterator.next()
                if (TextUtils.isEmpty(packageName)) {
                    continue
                }
                val subObject = jsonObject.getJSONObject(packageName) ?: continue
                val typeIterator = subObject.keys()
                while (typeIterator.hasNext()) {
                    // JSON keys are strings, so type "3" under "com.app" gives key "com.app3", the
                    // same key that getMaterialCpa("com.app", 3) looks up.
                    val type = typeIterator.next()
                    val ecpm = subObject.getJSONObject(type).optDouble(StringResolver.resolve(""))
                    // optDouble gives NaN for a missing field, and NaN > 0 is false. So a missing,
                    // zero or negative value leaves any older cached value in place, and no entry
                    // is ever removed.
                    if (ecpm > 0) {
                        ecpmCache[(packageName + type)] = ecpm
                    }
                    val cpa = subObject.getJSONObject(type).optDouble(StringResolver.resolve(""))
                    if (cpa > 0) {
                        cpaCache[(packageName + type)] = cpa
                    }
                }
            }
        } catch (e: JSONException) {
            // A JSONException stops the parse where it occurs, but values already written stay in
            // the caches.
            e.printStackTrace()
        }
    }
}
