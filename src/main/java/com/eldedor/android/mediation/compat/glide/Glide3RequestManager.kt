/*
 * Adapts an optional RequestManager to RequestManagerCompat: loads go through Glide3Loader, and
 * with a null manager onDestroy does nothing.
 */
package com.eldedor.android.mediation.compat.glide

import android.widget.ImageView
import com.bumptech.glide.RequestManager

class Glide3RequestManager(private val requestManager: RequestManager?): RequestManagerCompat {

    override fun loadImage(image: ImageView, u: String) {
        Glide3Loader.loadImage(image, u, requestManager)
    }

    override fun onDestroy() {
        requestManager?.onDestroy()
    }
}
