package com.eldedor.android.mediation.compat.glide

import android.widget.ImageView

/**
 * One Glide request manager, whichever Glide is present.
 */
interface RequestManagerCompat {
    fun loadImage(image: ImageView, u: String)

    fun onDestroy()
}
