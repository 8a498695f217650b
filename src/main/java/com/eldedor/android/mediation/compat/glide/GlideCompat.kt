/*
 * Loads images and builds request managers through whichever Glide major version is present at
 * runtime. The first time the object is accessed, the init block probes for two classes by name
 * and stores 4 or 3 in glideVersion, or leaves 0 if neither class loads. loadImage and with then
 * branch on that value to Glide4Loader or Glide3Loader. Each call is wrapped so that a
 * NoSuchMethodError from a mismatched library only prints a stack trace.
 */
package com.eldedor.android.mediation.compat.glide

import android.content.Context
import android.widget.ImageView
import com.tool.matrix_magicring.StringResolver

object GlideCompat {

    /**
     * 0 means no version was detected; init sets this once and afterwards it is only read.
     */
    private var glideVersion = 0

    init {
        detectGlideVersion()
    }

    private fun detectGlideVersion() {
        try {
            // This class is probed first, so version 4 wins when both classes are on the
            // classpath.
            Class.forName(StringResolver.resolve(""))
            glideVersion = 4
        } catch (e: ClassNotFoundException) {
            try {
                Class.forName(StringResolver.resolve(""))
                glideVersion = 3
            } catch (e: ClassNotFoundException) {
            }
        }
    }

    @JvmStatic
    fun loadImage(image: ImageView, u: String) {
        when(glideVersion) {
            3 -> {
                try {
                    Glide3Loader.loadImage(image, u)
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
            4 -> {
                try {
                    Glide4Loader.loadImage(image, u)
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
            else -> {
                // With no detected version, the version 4 path is tried first, and the return
                // skips the version 3 attempt when it succeeds.
                try {
                    Glide4Loader.loadImage(image, u)
                    return
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
                try {
                    Glide3Loader.loadImage(image, u)
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun with(context: Context): RequestManagerCompat {
        when(glideVersion) {
            3 -> {
                try {
                    return Glide3RequestManager(Glide3Loader.getGlide(context))
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
            4 -> {
                try {
                    return Glide4RequestManager(Glide4Loader.getGlide(context))
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    return Glide4RequestManager(Glide4Loader.getGlide(context))
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }

                try {
                    return Glide3RequestManager(Glide3Loader.getGlide(context))
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
        }
        // This is reached only after every attempted branch threw NoSuchMethodError, because each
        // successful path returns earlier.
        throw RuntimeException(StringResolver.resolve(""))
    }
}
