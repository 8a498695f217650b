package com.eldedor.android.mediation.wrapper

import android.content.Context
import com.eldedor.android.mediation.wrapper.interceptors.CompositeInterceptor
import com.eldedor.android.mediation.wrapper.interceptors.NetworkInterceptor

/**
 * The mediation front: holds the app context and asks the impression interceptors whether an ad
 * may be shown now.
 */
object MediationWrapper {
    lateinit var context: Context
        private set

    private val interceptor = CompositeInterceptor().apply { add(NetworkInterceptor()) }

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** [Interceptor.CHECK_SHOW_STATUS_SUCCESS] when the ad may be shown, else the refusing interceptor's status. */
    fun canImpression(): String {
        interceptor.opportunity()
        return interceptor.canImpression()
    }

    fun impression() {
        interceptor.impression()
    }
}
