package com.eldedor.android.mediation.wrapper.interceptors

import com.eldedor.android.mediation.wrapper.Interceptor
import com.tool.matrix_magicring.StringResolver

/**
 * Composite interceptor that contains multiple interceptors
 * It forwards calls to all interceptors in order
 */
class CompositeInterceptor : Interceptor {
    private val interceptors = mutableListOf<Interceptor>()

    /**
     * Add an interceptor to the composite
     */
    fun add(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    /**
     * Add multiple interceptors to the composite
     */
    fun addAll(interceptorList: List<Interceptor>) {
        interceptors.addAll(interceptorList)
    }

    /**
     * Remove an interceptor from the composite
     */
    fun remove(interceptor: Interceptor) {
        interceptors.remove(interceptor)
    }

    /**
     * Combines the canImpression results of all interceptors
     */
    override fun canImpression(): String {
        var result = StringResolver.resolve("")
        for (interceptor in interceptors) {
            val interceptorResult = interceptor.canImpression()
            if (StringResolver.resolve("") == result && StringResolver.resolve("") != interceptorResult) {
                result = interceptorResult
            }
        }
        return result
    }

    /**
     * Execute all interceptors' impression method
     */
    override fun impression() {
        interceptors.forEach { it.impression() }
    }

    /**
     * Execute all interceptors' opportunity method
     */
    override fun opportunity() {
        interceptors.forEach { it.opportunity() }
    }
}
