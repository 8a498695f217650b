/*
 * Single callback, for when a rewarded ad's video completes.
 */
package com.eldedor.android.mediation.api;

public interface IIncentiveVideoListener {
    void onVideoComplete();
}
