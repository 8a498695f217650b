package com.eldedor.android.mediation.api;

/**
 * An ad shown by the ad network over the screen (interstitial, full-screen video).
 */
public interface IPopupMaterial extends IMaterial {
}
