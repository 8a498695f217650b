/*
 * Loads feed ads from KsAdSDK for one placement and passes them to the base strip loader.
 * requestMediation parses the placement as a numeric scene id and asks the SDK load manager for
 * count ads. The SDK listener then calls onLoadFailed, or calls onLoadSucceed with every ad
 * wrapped as a KsFeedMaterial.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.eldedor.android.mediation.api.StripSize
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.MaterialImpl
import com.eldedor.android.mediation.impl.StripLoadImpl
import com.tool.matrix_magicring.StringResolver

class KsFeedLoader(id: Int, placement: String, expectSize: StripSize?, type: IMaterialLoaderType) : StripLoadImpl(id, placement, expectSize, type) {
    override fun getSSPId(): Int = 109

    override fun requestMediation(context: Context?, count: Int) {
        val builder = KsScene.Builder(
            try {
                mPlacement.toLong()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                onLoadFailed(StringResolver.resolve(""))
                return
            }
        )
        builder.adNum(count)
        KsAdSDK.getLoadManager().loadFeedAd(
            builder.build(),
            object : KsLoadManager.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    onLoadFailed(code, msg)
                }

                override fun onFeedAdLoad(list: List<KsFeedAd>?) {
                    // A null or empty list counts as a failure, so onLoadSucceed only receives a
                    // non-empty list.
                    if (list.isNullOrEmpty()) {
                        onLoadFailed(StringResolver.decode(""))
                    } else {
                        onLoadSucceed(
                            list.map {
                                val m: MaterialImpl = KsFeedMaterial(it)
                                m.sequence = list.size
                                m
                            }.toList()
                        )
                    }
                }

            }
        )
    }
}
