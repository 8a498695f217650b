/*
 * Shows a reward video ad that was stored beforehand through setRewardVideoAd. onCreate shows the
 * stored ad with this activity as host and finishes at once.
 */
package com.eldedor.android.mediation.impl.ks

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import com.kwad.sdk.api.KsRewardVideoAd

class KSRelayIncentivePopupActivity : Activity() {

    private var rewardVideoAd: KsRewardVideoAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_NOT_TOUCHABLE lets touches pass to the windows behind during this activity's brief
        // life.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        rewardVideoAd = sRewardVideoAd
        rewardVideoAd?.showRewardVideoAd(this, null);
        // finish runs right after the show call, so this activity only relays the ad and keeps no
        // screen of its own.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears only the instance field; the companion's static slot keeps the ad until
        // setRewardVideoAd replaces it.
        rewardVideoAd = null
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // 转发触摸事件给 AppLog
        com.bytedance.applog.b.a_2.a(event)
        // The event still goes through normal dispatch after being forwarded.
        return super.dispatchTouchEvent(event)
    }

    companion object KSRelayIncentivePopupHolder {
        val helper: KSRelayIncentivePopupHolder get() = this
        private var sRewardVideoAd: KsRewardVideoAd? = null

        @JvmStatic
        fun setRewardVideoAd(rewardVideoAd: KsRewardVideoAd?) {
            sRewardVideoAd = rewardVideoAd
        }
    }
}
