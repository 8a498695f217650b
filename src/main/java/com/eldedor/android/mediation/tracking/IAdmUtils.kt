package com.eldedor.android.mediation.tracking

/**
 * Reads what a platform's ad object tells about the advertised app.
 */
interface IAdmUtils {
    fun getAdm(ad: Any?): AdmInfo?
}

/** The advertised app of an ad: [app] is its package name. */
class AdmInfo(val app: String?)
