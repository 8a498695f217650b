/*
 * Stand-in for the Kuaishou ad SDK (outside code): a splash ad shown as a fragment.
 */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsSplashScreenAd {
    Fragment getFragment(SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }
}
