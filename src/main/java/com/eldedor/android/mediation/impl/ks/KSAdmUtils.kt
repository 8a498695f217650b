package com.eldedor.android.mediation.impl.ks

import com.eldedor.android.mediation.tracking.AdmInfo
import com.eldedor.android.mediation.tracking.IAdmUtils
import com.kwad.sdk.api.KsRewardVideoAd

/**
 * The Kuaishou ad objects tell nothing about the advertised app through the SDK's API, so there
 * is no info to read.
 */
class KSAdmUtils : IAdmUtils {
    override fun getAdm(ad: Any?): AdmInfo? = null

    companion object {
        fun getAdInfo(ad: KsRewardVideoAd): AdmInfo? = KSAdmUtils().getAdm(ad)
    }
}
