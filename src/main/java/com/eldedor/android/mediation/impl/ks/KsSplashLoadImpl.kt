/*
 * Loads a splash-screen ad through the KsAdSDK load manager for a numeric placement and reports
 * the outcome to the LoadImpl base. It follows the same steps as the full-screen loader: parse the
 * placement to a Long, stop with a failure if that throws, then build a KsScene and wait for the
 * listener. A non-null ad is wrapped in a KsSplashMaterial, and a null one is reported as a
 * failure.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.LoadImpl
import com.tool.matrix_magicring.StringResolver

internal class KsSplashLoadImpl(id: Int, placement: String, loaderType: IMaterialLoaderType) : LoadImpl(id, placement, loaderType) {

    override fun getSSPId(): Int {
        return 109
    }

    override fun requestMediation(context: Context?, count: Int) {
        var placementL: Long = 0
        try {
            // A parse failure returns before the SDK is called, so no listener is registered for
            // this request.
            placementL = mPlacement.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            onLoadFailed(StringResolver.resolve(""))
            return
        }
        val scene = KsScene.Builder(placementL).build()
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
            override fun onError(i: Int, msg: String?) {
                // The SDK's code and message are passed on as they are.
                onLoadFailed(i, msg)
            }

            override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                if (ksSplashScreenAd == null) {
                    onLoadFailed(StringResolver.resolve(""))
                } else {
                    val material = KsSplashMaterial(ksSplashScreenAd)
                    onLoadSucceed(material)
                }
            }

            override fun onRequestResult(i: Int) {

            }
        })
    }
}
