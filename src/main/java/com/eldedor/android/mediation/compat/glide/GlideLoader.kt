package com.eldedor.android.mediation.compat.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.j

object GlideLoader {

    fun loadImage(image: ImageView, u: String, requestManager: j? = null) {
        if (requestManager == null) {
            com.bumptech.glide.c_2.c(image.context).load(u).into(image)
        } else {
            requestManager.load(u).into(image)
        }
    }

    fun getGlide(context: Context): j {
        return com.bumptech.glide.c_2.c(context)
    }
}
