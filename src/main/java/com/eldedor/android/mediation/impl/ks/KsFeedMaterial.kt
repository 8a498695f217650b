/*
 * Wraps one SDK feed ad as a strip material whose view the SDK renders itself. The constructor
 * wires the ad's click and show callbacks to the base material events and to platform tracking.
 * addStrip, getAdView and destroy each get the feed view with the current activity context, or the
 * application context when there is none. destroy detaches that view from its parent.
 */
package com.eldedor.android.mediation.impl.ks

import android.view.View
import android.view.ViewGroup
import com.kwad.sdk.api.KsFeedAd
import com.eldedor.android.mediation.impl.StripMaterialImpl

class KsFeedMaterial(private val feedAd: KsFeedAd) : StripMaterialImpl() {

    init {
        // Dislike taps are ignored. Clicks and exposures first notify the base material and then
        // the platform tracker.
        feedAd.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {
            override fun onDislikeClicked() {

            }

            override fun onAdClicked() {
                this@KsFeedMaterial.onClick()
                KSPlatform.helper.platformUniform.trackAdClick(this@KsFeedMaterial)
            }

            override fun onAdShow() {
                this@KsFeedMaterial.onSSPShown()
                KSPlatform.helper.platformUniform.trackAdExpose(feedAd, this@KsFeedMaterial)
            }

        })
    }

    override fun getMaterialType(): Int = 83

    override fun pause() {
    }

    override fun destroy() {
        val context = KSPlatform.helper.platformUniform.activityContext
            ?: KSPlatform.helper.appContext
        val view = feedAd.getFeedView(context)
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    override fun resume() {

    }

    override fun addStrip(layout: ViewGroup): Boolean {
        val context = KSPlatform.helper.platformUniform.activityContext
            ?: KSPlatform.helper.appContext
        // The view is first removed from any earlier parent, because Android will not add a view
        // that already has one. The method returns true even when the SDK gives no view.
        val view = feedAd.getFeedView(context)
        (view?.parent as? ViewGroup)?.removeView(view)
        layout.post {
            // attach the detached feed view once the container is laid out
            if (view != null) {
                layout.addView(view)
            }
        }
        return true
    }

    override fun getAdView(): View? {
        val context = KSPlatform.helper.platformUniform.activityContext
            ?: KSPlatform.helper.appContext
        return feedAd.getFeedView(context)
    }

}
