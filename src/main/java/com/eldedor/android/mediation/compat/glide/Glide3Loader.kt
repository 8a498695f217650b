/*
 * Loads an image URL into an ImageView with Glide. It uses the given request manager, or one bound
 * to the view's context when none is passed. getGlide returns a context's request manager.
 */
package com.eldedor.android.mediation.compat.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.RequestManager

object Glide3Loader {

    fun loadImage(image: ImageView, u: String, requestManager: RequestManager? = null) {
        if (requestManager == null) {
            com.bumptech.glide.Glide.with(image.context).load(u).into(image)
        } else {
            requestManager.load(u).into(image)
        }
    }

    fun getGlide(context: Context): RequestManager {
        return com.bumptech.glide.Glide.with(context)
    }
}
