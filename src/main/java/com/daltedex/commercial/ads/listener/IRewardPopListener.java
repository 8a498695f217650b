/*
 * Adds show, close, reward and video-complete callbacks to the ad listener.
 */
package com.daltedex.commercial.ads.listener;

public interface IRewardPopListener extends IAdListener {
    void onAdShow();

    void onAdClose();

    void onReward();

    void onVideoComplete();
}
