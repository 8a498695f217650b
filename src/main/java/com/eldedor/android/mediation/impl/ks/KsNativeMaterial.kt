/*
 * Adapts an SDK native ad, whose layout the host app builds, to the embedded material API. The
 * text, icon and logo getters read straight from the ad. The constructor relays download progress
 * to appDownloadListener. Views collected by registerView are passed to the SDK in
 * wrapMaterialView, so they must be registered before wrapping. getMedia picks a video view, a
 * three-image grid or the base media, and stores the video view so destroy can detach it.
 */
package com.eldedor.android.mediation.impl.ks

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.kwad.sdk.api.KsAppDownloadListener
import com.kwad.sdk.api.KsImage
import com.kwad.sdk.api.KsNativeAd
import com.eldedor.android.mediation.api.ISSPMedia
import com.eldedor.android.mediation.compat.glide.GlideCompat
import com.eldedor.android.mediation.compat.glide.RequestManagerCompat
import com.eldedor.android.mediation.impl.EmbeddedMaterialImpl
import java.lang.ref.WeakReference

class KsNativeMaterial(private val nativeAd: KsNativeAd) : EmbeddedMaterialImpl() {
    /**
     * Weak references let registered views be collected along with their screen; unRegisterView
     * clears them.
     */
    private val clickableViews: MutableList<WeakReference<View>> = mutableListOf()
    private var videoView: View? = null

    init {
        // Each callback forwards only when appDownloadListener is set. Progress is passed on as
        // the active-download value, and the start event is dropped.
        nativeAd.setDownloadListener(object : KsAppDownloadListener {
            override fun onIdle() {
                appDownloadListener?.onIdle()
            }

            override fun onDownloadFinished() {
                appDownloadListener?.onDownloadFinished()
            }

            override fun onInstalled() {
                appDownloadListener?.onInstalled()
            }

            override fun onDownloadFailed() {
                appDownloadListener?.onDownloadFailed()
            }

            override fun onProgressUpdate(progress: Int) {
                appDownloadListener?.onDownloadActive(progress)
            }

            override fun onDownloadStarted() {
            }

        })
    }

    override fun destroy() {
        (videoView?.parent as? ViewGroup)?.apply {
            removeView(videoView)
        }
    }

    override fun getIconUrl(): String? = nativeAd.appIconUrl

    override fun getActionTitle(): String = nativeAd.actionDescription

    override fun getTitle(): String? = nativeAd.appName

    override fun getDescription(): String = nativeAd.adDescription

    override fun setUpExtraLogo(imageView: ImageView?) {
        imageView?.setImageBitmap(nativeAd.sdkLogo)
    }

    override fun wrapMaterialView(
        adContainer: View,
        extraView1: View?,
        extraView2: View?,
        extraView3: View?,
        extraView4: View?,
        extraView5: View?
    ): View {
        // adContainer must be a ViewGroup or the cast throws. The clickable list is a snapshot of
        // the views still alive, so views registered after this call are not given to the SDK.
        nativeAd.registerViewForInteraction(
            adContainer as ViewGroup,
            clickableViews.mapNotNull { it.get() }.toList(),
            object : KsNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, ad: KsNativeAd?) {
                    this@KsNativeMaterial.onClick()
                    KSPlatform.helper.platformUniform.trackAdClick(this@KsNativeMaterial)
                }

                override fun handleDownloadDialog(listener: DialogInterface.OnClickListener?): Boolean {
                    return false
                }

                override fun onAdShow(ad: KsNativeAd?) {
                    this@KsNativeMaterial.onSSPShown()
                    KSPlatform.helper.platformUniform.trackAdExpose(
                        ad,
                        this@KsNativeMaterial
                    )
                }

            }
        )
        return adContainer
    }

    override fun registerView(context: Context?, view: View?): Boolean {
        view?.let {
            clickableViews.add(WeakReference(it))
        }
        return true
    }

    override fun unRegisterView() {
        clickableViews.forEach {
            it.clear()
        }
        clickableViews.clear()
    }

    /**
     * For type 1 the video cover URL is used when it is present. Otherwise the first image's URL
     * is used, or null when there are no images.
     */
    override fun getBannerUrl(): String? = nativeAd.videoCoverImage?.imageUrl.let { url ->
        if (nativeAd.materialType == 1 && url != null) {
            url
        } else {
            nativeAd.imageList?.firstOrNull()?.imageUrl
        }
    }

    override fun getImageOrientation(): Int {
        // Makes the same choice as getBannerUrl, using image objects, and returns 0 when there is
        // none. For example, 720 wide by 1280 high gives 2, while 1280 by 720 or a square image
        // gives 1.
        val img = nativeAd.imageList?.firstOrNull().let { img ->
            if (nativeAd.materialType == 1 && nativeAd.videoCoverImage != null) {
                nativeAd.videoCoverImage
            } else {
                img
            }
        } ?: return 0
        return if (img.width < img.height) 2 else 1 //1横图，2竖图
    }

    override fun isAppType(): Boolean = nativeAd.interactionType == 1

    override fun getMaterialType(): Int {
        return 82
    }

    override fun getMediaType(): Int {
        return if (nativeAd.materialType == 1) {
            1
        } else {
            0
        }
    }

    override fun getMedia(context: Context, useCache: Boolean): ISSPMedia {
        // The video view is fetched and stored on every call, whichever branch runs, so destroy
        // can remove it later.
        videoView = nativeAd.getVideoView(context, false)
        return when {
            // Type 1 uses the video view only when useCache is true and the view exists. Type 3
            // builds a grid only with exactly three images. Every other case falls back to the
            // base media.
            nativeAd.materialType == 1 && useCache && videoView != null -> {
                ViewMedia(videoView!!)
            }
            nativeAd.materialType == 3 && nativeAd.imageList?.size == 3 -> {
                ImageGridMedia(context, nativeAd.imageList!!)
            }
            else -> {
                super.getMedia(context, useCache)
            }
        }
    }

    private class ImageGridMedia(val context: Context, val images: List<KsImage>) : ISSPMedia {
        override fun getMediaView(): View {
            // The row is built once and cached. Each image view has zero width and weight 1, so
            // the images share the row equally.
            return layout ?: LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                for (i in 0.until(minOf(images.size, 3))) {
                    imageViews.add(ImageView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        ).also {
                            it.weight = 1f
                        }
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    })
                    addView(imageViews[i])
                }
            }.also { layout = it }
        }

        /**
         * Indexes imageViews, so getMediaView must run first. An image is skipped when
         * GlideCompat.with returns null; otherwise the request manager is kept so recycle can
         * destroy it.
         */
        override fun loadMedia() {
            for (i in 0.until(minOf(images.size, 3))) {
                val url = images[i].imageUrl
                val imageView = imageViews[i]
                GlideCompat.with(KSPlatform.helper.appContext)?.also {
                    compats.add(it)
                    it.loadImage(imageView, url)
                }
            }
        }

        override fun supportCut(): Boolean = true

        override fun recycle() {
            layout?.removeAllViews()
            imageViews.clear()
            compats.forEach {
                it.onDestroy()
            }
        }

        private var layout: LinearLayout? = null
        private val imageViews = mutableListOf<ImageView>()
        private val compats = mutableListOf<RequestManagerCompat>()
    }

    /**
     * Wraps the SDK video view unchanged, with nothing to load or recycle and no cutting support.
     */
    private class ViewMedia(private val view: View) : ISSPMedia {
        override fun getMediaView(): View = view

        override fun supportCut(): Boolean = false

        override fun loadMedia() {
        }

        override fun recycle() {
        }
    }

}
