/*
 * Loads one full-screen video ad through the KsAdSDK load manager for a numeric placement and
 * reports the outcome to the LoadImpl base. The placement string is parsed to a Long first, and a
 * parse failure reports failure and returns before any SDK call. On success, only the first ad in
 * the returned list is wrapped in a KsFullScreenVideoMaterial and passed to onLoadSucceed.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.LoadImpl
import com.tool.matrix_magicring.StringResolver

internal class KsFullScreenVideoLoadImpl(id: Int, placement: String, loaderType: IMaterialLoaderType) : LoadImpl(id, placement, loaderType) {

    override fun getSSPId(): Int {
        return 109
    }

    override fun requestMediation(context: Context?, count: Int) {
        var placementL = 0L
        try {
            // For example, a placement of "12345" becomes 12345L, while "abc" throws and ends the
            // request here.
            placementL = mPlacement.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            onLoadFailed(StringResolver.resolve(""))
            return
        }
        val scene = KsScene.Builder(placementL).build()
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(i: Int, msg: String?) {
                // The SDK's error code and message are forwarded unchanged.
                onLoadFailed(i, msg)
            }

            override fun onRequestResult(i: Int) {

            }

            override fun onFullScreenVideoAdLoad(list: List<KsFullScreenVideoAd>?) {
                // A null or empty list counts as a failure, and any ads after index 0 are dropped.
                if (list == null || list.isEmpty()) {
                    onLoadFailed(StringResolver.resolve(""))
                } else {
                    val material = KsFullScreenVideoMaterial(list[0])
                    onLoadSucceed(material)
                }
            }
        })
    }
}
