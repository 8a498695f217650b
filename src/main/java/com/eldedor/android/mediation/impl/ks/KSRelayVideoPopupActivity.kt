/*
 * Shows a full-screen video ad that was stored beforehand through setFullScreenVideoAd. onCreate
 * reads the static slot, shows the ad with this activity as host and finishes immediately.
 */
package com.eldedor.android.mediation.impl.ks

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import com.kwad.sdk.api.KsFullScreenVideoAd

class KSRelayVideoPopupActivity : Activity() {

    private var fullScreenVideoAd: KsFullScreenVideoAd? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_NOT_TOUCHABLE lets touches pass to the windows behind during this activity's brief
        // life.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        fullScreenVideoAd = sFullScreenAd
        fullScreenVideoAd?.showFullScreenVideoAd(this, null);
        // finish follows the show call directly, so this activity acts only as a relay.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the instance field is cleared; sFullScreenAd still holds the ad until it is
        // replaced.
        fullScreenVideoAd = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 转发触摸事件给 AppLog
        com.bytedance.applog.b.a_2.a(event)
        return super.dispatchTouchEvent(event)
    }

    companion object KSRelayVideoPopupHolder {
        val helper: KSRelayVideoPopupHolder get() = this
        /**
         * This slot holds a single ad, so a second set before launch overwrites the first.
         */
        private var sFullScreenAd: KsFullScreenVideoAd? = null

        @JvmStatic
        fun setFullScreenVideoAd(fullScreenVideoAd: KsFullScreenVideoAd?) {
            sFullScreenAd = fullScreenVideoAd
        }
    }
}
