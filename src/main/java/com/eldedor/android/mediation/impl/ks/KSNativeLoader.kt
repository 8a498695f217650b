/*
 * Requests native ads from KsAdSDK for one placement and hands the result to LoadImpl, either as a
 * list of KsNativeMaterial or as a failure.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.LoadImpl
import com.tool.matrix_magicring.StringResolver

class KSNativeLoader(id: Int, placement: String, type: IMaterialLoaderType) : LoadImpl(id, placement, type) {

    override fun getSSPId(): Int = 109

    override fun requestMediation(context: Context?, maxSize: Int) {
        // A placement that does not parse as a Long fails the load and returns before any SDK
        // request is made.
        val id = try {mPlacement.toLong()} catch (e: NumberFormatException) {e.printStackTrace(); onLoadFailed(StringResolver.resolve("")); return}
        val scene = KsScene.Builder(id) // 此id为快手平台上的广告代码位id
            .adNum(maxSize)
            .build()
        KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            override fun onNativeAdLoad(ads: List<KsNativeAd>?) {
                // A null or empty list counts as a failure, so onLoadSucceed never receives an
                // empty list.
                ads?.takeIf { it.isNotEmpty() }?.let { nativeAds ->
                    val list = nativeAds.map { KsNativeMaterial(it).apply { sequence = nativeAds.size } }
                    onLoadSucceed(list)
                } ?: onLoadFailed(StringResolver.resolve(""))
            }
            override fun onError(code: Int, msg: String?) {
                onLoadFailed(code, msg)
            }

        })
    }

}
