/*
 * Lazily creates and caches one loader type per ad format (feed, banner, full-screen, reward
 * video, splash), each tagged with a fixed numeric id. Each type maps a placement to the matching
 * LoadImpl subclass. A getter builds its instance on the first call with the platform given then
 * and returns that same instance afterwards, so later calls with a different platform still get
 * the first one.
 */
package com.eldedor.android.mediation.impl.ks

import com.eldedor.android.mediation.api.StripSize
import com.eldedor.android.mediation.impl.IMaterialLoaderType
import com.eldedor.android.mediation.impl.IPlatform
import com.eldedor.android.mediation.impl.LoadImpl
import com.tool.matrix_magicring.StringResolver

internal object KsLoaderTypes {

    /**
     * Each cache field stays null until its getter first runs, and nothing in this object resets
     * it.
     */
    private var feedLoaderType: IMaterialLoaderType? = null
    private var bannerLoaderType: IMaterialLoaderType? = null
    private var fullScreenLoaderType: IMaterialLoaderType? = null
    private var rewardVideoLoaderType: IMaterialLoaderType? = null
    private var splashLoaderType: IMaterialLoaderType? = null

    fun getFeedLoaderType(platform: IPlatform): IMaterialLoaderType {
        // After this branch the field is non-null, which the !! on the return relies on.
        if (feedLoaderType == null) {
            // The same platform is passed as both constructor arguments: one is kept as a private
            // property and the other goes to KsLoaderTypeBase.
            feedLoaderType =
                KsFeedLoaderType(platform, platform, StringResolver.resolve(""), 1)
        }
        return feedLoaderType!!
    }

    fun getBannerLoaderType(platform: IPlatform): IMaterialLoaderType {
        if (bannerLoaderType == null) {
            bannerLoaderType =
                KsBannerLoaderType(platform, platform, StringResolver.resolve(""), 3)
        }
        return bannerLoaderType!!
    }

    fun getFullScreenLoaderType(platform: IPlatform): IMaterialLoaderType {
        if (fullScreenLoaderType == null) {
            fullScreenLoaderType =
                KsFullScreenLoaderType(platform, platform, StringResolver.resolve(""), 2)
        }
        return fullScreenLoaderType!!
    }

    fun getRewardVideoLoaderType(platform: IPlatform): IMaterialLoaderType {
        if (rewardVideoLoaderType == null) {
            rewardVideoLoaderType =
                KsRewardVideoLoaderType(platform, platform, StringResolver.resolve(""), 4)
        }
        return rewardVideoLoaderType!!
    }

    fun getSplashLoaderType(platform: IPlatform): IMaterialLoaderType {
        if (splashLoaderType == null) {
            splashLoaderType =
                KsSplashLoaderType(platform, platform, StringResolver.resolve(""), 6)
        }
        return splashLoaderType!!
    }

    /**
     * The feed format builds a KSNativeLoader, while the banner format below builds a
     * KsFeedLoader. Check each factory rather than trusting the class names.
     */
    class KsFeedLoaderType(
        private val platform: IPlatform,
        platform1: IPlatform,
        name: String,
        id: Int
    ) : KsLoaderTypeBase(platform1, name, id) {

        /**
         * Only the banner type forwards size to its loader.
         */
        override fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl? {
            return KSNativeLoader(impId, placement, this)
        }
    }

    class KsBannerLoaderType(
        private val platform: IPlatform,
        platform1: IPlatform,
        name: String,
        id: Int
    ) : KsLoaderTypeBase(platform1, name, id) {

        /**
         * The requested StripSize, possibly null, is passed straight to KsFeedLoader.
         */
        override fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl? {
            return KsFeedLoader(impId, placement, size, this)
        }
    }

    class KsFullScreenLoaderType(
        private val platform: IPlatform,
        platform1: IPlatform,
        name: String,
        id: Int
    ) : KsLoaderTypeBase(platform1, name, id) {

        /**
         * Each call builds a new KsFullScreenVideoLoadImpl bound to this cached type as its
         * loaderType.
         */
        override fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl? {
            return KsFullScreenVideoLoadImpl(impId, placement, this)
        }
    }

    class KsRewardVideoLoaderType(
        private val platform: IPlatform,
        platform1: IPlatform,
        name: String,
        id: Int
    ) : KsLoaderTypeBase(platform1, name, id) {

        override fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl? {
            return KsRewardVideoLoader(impId, placement, this)
        }
    }

    class KsSplashLoaderType(
        private val platform: IPlatform,
        platform1: IPlatform,
        name: String,
        id: Int
    ) : KsLoaderTypeBase(platform1, name, id) {

        /**
         * Splash requests go to KsSplashLoadImpl, which produces a KsSplashMaterial.
         */
        override fun createLoadImpl(impId: Int, placement: String, size: StripSize?): LoadImpl? {
            return KsSplashLoadImpl(impId, placement, this)
        }
    }
}
