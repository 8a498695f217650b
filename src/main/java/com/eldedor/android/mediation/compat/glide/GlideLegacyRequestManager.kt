package com.eldedor.android.mediation.compat.glide

import android.widget.ImageView
import com.bumptech.glide.j

class GlideLegacyRequestManager(private val requestManager: j?): RequestManagerCompat {

    override fun loadImage(image: ImageView, u: String) {
        GlideLegacyLoader.loadImage(image, u, requestManager)
    }

    override fun onDestroy() {
        requestManager?.onDestroy()
    }
}
