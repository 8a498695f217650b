package com.eldedor.android.mediation.compat.glide

import android.widget.ImageView
import com.bumptech.glide.RequestManager

class GlideLoaderRequestManager(private val requestManager: RequestManager?): RequestManagerCompat {

    override fun loadImage(image: ImageView, u: String) {
        GlideLoader.loadImage(image, u, requestManager)
    }

    override fun onDestroy() {
        requestManager?.onDestroy()
    }
}
