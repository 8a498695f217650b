/*
 * Loads one rewarded video ad from the SDK for a numeric placement and reports the result to the
 * base loader. Only the first ad of a non-empty list is wrapped as a KsRewardVideoMaterial; the
 * others are dropped.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.LoadImpl
import com.tool.matrix_magicring.StringResolver

class KsRewardVideoLoader(materialId: Int, placement: String, type: IMaterialLoaderType) : LoadImpl(materialId, placement, type) {
    override fun getSSPId(): Int = 109

    override fun requestMediation(context: Context, count: Int) {
        // A placement that does not parse as a Long reports a failure and returns before the SDK
        // is called.
        val builder = KsScene.Builder(
            try {
                mPlacement.toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                onLoadFailed(StringResolver.resolve(""))
                return
            }
        )
        KsAdSDK.getLoadManager().loadRewardVideoAd(
            builder.build(),
            object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String) {
                    onLoadFailed(code, msg)
                }

                override fun onRewardVideoAdLoad(list: List<KsRewardVideoAd>?) {
                    // A null or empty list fails the load. The request-result callback is ignored.
                    if (list.isNullOrEmpty()) {
                        onLoadFailed(StringResolver.decode(""))
                    } else {
                        val mat = KsRewardVideoMaterial(list[0])
                        onLoadSucceed(mat)
                    }
                }

                override fun onRequestResult(requestResult: Int) {
                }

            }
        )
    }
}
