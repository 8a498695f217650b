package com.eldedor.android.mediation.impl;

import com.eldedor.android.mediation.api.IIncentiveMaterial;
import com.eldedor.android.mediation.api.IIncentiveMaterialListener;
import com.eldedor.android.mediation.api.IIncentiveVideoListener;

/**
 * A rewarded video: reward, dismissal without reward and video end go to the host's listeners.
 */
public abstract class IncentiveMaterialImpl extends MaterialImpl implements IIncentiveMaterial {
    private IIncentiveMaterialListener mIncentiveListener;
    private IIncentiveVideoListener mVideoListener;

    /** Package name of the advertised app, when the network tells it. */
    public String getPkgName() {
        return null;
    }

    @Override
    public void setIncentiveMaterialListener(IIncentiveMaterialListener listener) {
        mIncentiveListener = listener;
    }

    @Override
    public void setIncentiveVideoListener(IIncentiveVideoListener listener) {
        mVideoListener = listener;
    }

    public void onDismiss() {
        if (mIncentiveListener != null) {
            mIncentiveListener.onDismissed();
        }
    }

    public void onRewarded(float amount, String name) {
        if (mIncentiveListener != null) {
            mIncentiveListener.onRewarded(amount, name);
        }
    }

    public void onVideoComplete() {
        if (mVideoListener != null) {
            mVideoListener.onVideoComplete();
        }
    }
}
