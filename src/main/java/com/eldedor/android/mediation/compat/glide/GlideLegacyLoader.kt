package com.eldedor.android.mediation.compat.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.j

object GlideLegacyLoader {

    fun loadImage(image: ImageView, u: String, requestManager: j? = null) {
        if (requestManager == null) {
            com.bumptech.glide.c_2.c(image.context).load_4(u).into(image)
        } else {
            requestManager.load_4(u).into(image)
        }
    }

    fun getGlide(context: Context): j {
        return com.bumptech.glide.c_2.c(context)
    }
}
