package com.eldedor.android.mediation.impl

import com.eldedor.android.mediation.api.StripSize

/**
 * One kind of loader of a platform; the mediation config names it by [id].
 */
interface IMaterialLoaderType {
    val id: Int

    fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl?
}
