/*
 * Wraps one SDK rewarded video ad as an incentive material. The constructor routes the ad's
 * playback, reward, click and dismiss callbacks to the base material events and to tracking. show
 * presents the ad from the best context it can find.
 */
package com.eldedor.android.mediation.impl.ks

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.kwad.sdk.api.KsRewardVideoAd
import com.eldedor.android.mediation.api.Repository
import com.eldedor.android.mediation.impl.IncentiveMaterialImpl

class KsRewardVideoMaterial(private val rewardVideoAd: KsRewardVideoAd)  : IncentiveMaterialImpl() {
    override fun getMaterialType(): Int = 80

    override fun getPkgName(): String? {
        // The package name comes from the ad's adm data and is null when that data is missing.
        val adm = KSAdmUtils().getAdm(rewardVideoAd)
        return adm?.app
    }

    override fun destroy() {

    }

    init {
        rewardVideoAd.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener{
            // Set once the reward is verified, so closing the page after a reward skips onDismiss.
            private var rewarded = false

            override fun onVideoPlayError(code: Int, extra: Int) {

            }

            // onClose runs on every dismissal, and onDismiss runs before it only when no reward
            // was granted.
            override fun onPageDismiss() {
                if (!rewarded) {
                    onDismiss()
                }
                this@KsRewardVideoMaterial.onClose()
            }

            override fun onVideoPlayEnd() {
                onVideoComplete()
            }

            override fun onVideoPlayStart() {
                this@KsRewardVideoMaterial.onSSPShown()
                KSPlatform.helper.platformUniform.trackAdExpose(rewardVideoAd, this@KsRewardVideoMaterial)
            }

            override fun onRewardVerify() {
                rewarded = true
                onRewarded(0f, "")
            }

            override fun onAdClicked() {
                this@KsRewardVideoMaterial.onClick()
                KSPlatform.helper.platformUniform.trackAdClick(this@KsRewardVideoMaterial)
                // The click is also reported through getZGApi, with the ad info from KSAdmUtils.
                // This report is skipped when getZGApi returns null.
                Repository.getZGApi()?.trackAppAd(
                    materialSpace,
                    configId,
                    sspId,
                    placement,
                    outerGroupIndex,
                    innerGroupIndex,
                    null,
                    null,
                    KSAdmUtils.getAdInfo(rewardVideoAd),
                    null,
                    true,
                    updatedEcpm
                )
            }

        })
    }

    override fun show(context: Context): Boolean {
        // An Activity context shows the ad directly. Otherwise the platform's current activity is
        // used, and with no activity the ad is handed to a relay activity. That start needs
        // FLAG_ACTIVITY_NEW_TASK because it comes from a non-Activity context.
        if (context is Activity) {
            rewardVideoAd.showRewardVideoAd(context, null)
        } else {
            KSPlatform.helper.platformUniform.activityContext?.let {
                rewardVideoAd.showRewardVideoAd(it, null)
            } ?: let {
                //稍后使用予以展示
                val relay = KSRelayIncentivePopupActivity.helper
                relay.setRewardVideoAd(rewardVideoAd)
                val activityIntent = Intent(context, KSRelayIncentivePopupActivity::class.java)
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(activityIntent)
            }
        }
        return true
    }

}
