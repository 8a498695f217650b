package com.eldedor.android.mediation.impl;

import android.app.Activity;

/**
 * What the mediation core offers each platform: the resumed activity and the tracking of its ads.
 */
public interface IPlatformUniform {
    Activity getActivityContext();

    void trackAdClick(MaterialImpl material);

    void trackAdExpose(Object sdkAd, MaterialImpl material);
}
