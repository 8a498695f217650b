/*
 * Shows a loaded splash ad by getting a Fragment from the SDK and adding it to the caller's
 * container. SDK events go both to the base class hooks and to the optional ISplashListener. Only
 * a FragmentActivity can host the ad, because the fragment is added through
 * supportFragmentManager. Each setup failure (wrong activity type, null fragment or a container
 * not found in the activity) ends in listener.onError rather than an exception.
 */
package com.eldedor.android.mediation.impl.ks

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.kwad.sdk.api.KsSplashScreenAd
import com.eldedor.android.mediation.api.ISplashListener
import com.eldedor.android.mediation.impl.SplashMaterialImpl
import com.tool.matrix_magicring.StringResolver

internal class KsSplashMaterial(private val splashAd: KsSplashScreenAd)
    : SplashMaterialImpl() {

    override fun showSplash(activity: Activity, container: ViewGroup, listener: ISplashListener?) {
        if (activity !is FragmentActivity) {
            val msg = activity.toString() + StringResolver.resolve("")
            Log.e(StringResolver.resolve(""), msg)
            listener?.onError()
            return
        }
        // The interaction listener is handed over here, and the fragment reports through it once
        // it is shown.
        val splashFragment: Fragment? = splashAd.getFragment(object : KsSplashScreenAd.SplashScreenAdInteractionListener {
            override fun onAdClicked() {
                onClick()
                listener?.onClick()
            }

            override fun onAdShowError(code: Int, exception: String?) {
                listener?.onError()
            }

            override fun onAdShowStart() {
                onSSPShown()
                listener?.onPresent()
            }

            override fun onAdShowEnd() {
                // A natural end and a skip both map to onSkipOrFinish, so the caller cannot tell
                // them apart.
                listener?.onSkipOrFinish()
            }

            override fun onSkippedAd() {
                listener?.onSkipOrFinish()
            }
        })
        // The container must be findable by its id in this activity, because the fragment
        // transaction looks it up by id, not by reference.
        if (splashFragment != null && activity.findViewById<View>(container.id) != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved. The cost is that the fragment may be lost if that state is later
            // restored.
            transaction.add(container.id, splashFragment).commitAllowingStateLoss()
        } else {
            listener?.onError()
        }
    }

    override fun destroy() {

    }

    override fun getMaterialType(): Int {
        return 84
    }
}
