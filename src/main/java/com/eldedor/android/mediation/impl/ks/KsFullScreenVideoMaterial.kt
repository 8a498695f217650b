/*
 * Wraps a loaded full-screen video ad as a popup material and routes SDK callbacks to the base
 * class's click, close and shown hooks and to the KSPlatform tracking helper. The interaction
 * listener is attached in init, so it is in place before showAsPopup can play the ad. Showing uses
 * the current activity when KSPlatform provides one. Otherwise it hands the ad to
 * KSRelayVideoPopupActivity and starts that activity from the app context.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Intent
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.eldedor.android.mediation.impl.PopupMaterialImpl

internal class KsFullScreenVideoMaterial(private val videoAd: KsFullScreenVideoAd)
    : PopupMaterialImpl() {

    init {

        videoAd.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdClicked() {
                onClick()
                // The click is recorded on the base class first, then tracked with this material.
                KSPlatform.helper.platformUniform.trackAdClick(this@KsFullScreenVideoMaterial)
            }

            override fun onPageDismiss() {
                onClose()
            }

            override fun onVideoPlayError(code: Int, extra: Int) {

            }

            override fun onVideoPlayEnd() {

            }

            override fun onVideoPlayStart() {
                // Exposure is reported when playback starts, not when the ad finishes loading.
                onSSPShown()
                KSPlatform.helper.platformUniform.trackAdExpose(videoAd, this@KsFullScreenVideoMaterial)
            }

            override fun onSkippedVideo() {

            }
        })
    }


    override fun showAsPopup(): Boolean {
        val activity = KSPlatform.helper.platformUniform.getActivityContext()
        if (activity != null) {
            videoAd.showFullScreenVideoAd(activity, null)
        } else {
            // The ad is stored on the relay activity's helper before the start, so it is there
            // when the activity opens. FLAG_ACTIVITY_NEW_TASK is needed because the start comes
            // from the application context, not an activity.
            KSRelayVideoPopupActivity.helper.setFullScreenVideoAd(videoAd)
            val intent = Intent(KSPlatform.helper.appContext, KSRelayVideoPopupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            KSPlatform.helper.appContext.startActivity(intent)
        }
        // Returns true in both branches, without waiting for the ad to appear.
        return true
    }

    override fun destroy() {

    }

    override fun getMaterialType(): Int {
        return 81
    }
}
