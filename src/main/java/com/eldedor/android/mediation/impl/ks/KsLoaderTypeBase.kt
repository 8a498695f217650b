/*
 * Base for one platform's loader types: it keeps the platform and a name, reports the config id
 * and leaves loader creation to subclasses.
 */
package com.eldedor.android.mediation.impl.ks

import com.eldedor.android.mediation.api.StripSize
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.IPlatform
import com.eldedor.android.mediation.impl.LoadImpl

abstract class KsLoaderTypeBase(
    private val platform: IPlatform,
    private val name: String,
    override val id: Int
) : IMaterialLoaderType {

    abstract override fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl?
}
