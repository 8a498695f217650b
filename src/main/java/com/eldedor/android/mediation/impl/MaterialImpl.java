/*
 * Base for every loaded ad. MediationManager calls bind right after a fill to record the space,
 * config id, platform id, placement, waterfall position and eCPM, and platform subclasses call
 * onSSPShown, onClick and onClose to pass their events on. Each event has one listener slot that
 * each setter replaces, and nothing happens while it is unset.
 */
package com.eldedor.android.mediation.impl;

import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.api.OnMaterialCloseListener;
import com.eldedor.android.mediation.api.OnMaterialShownListener;
import com.eldedor.android.mediation.wrapper.MediationWrapper;

/**
 * One loaded ad: where it came from (space, platform, placement, eCPM) and its click, show and
 * close events, handed to the listeners the host set.
 */
public abstract class MaterialImpl implements IMaterial {
    /** an ad network's fill stays valid this long */
    static final long EXPIRE_TIME = 30 * 60 * 1000L;
    /**
     * Taken when the object is built, not at bind, so the ad's lifetime counts from construction.
     */
    private final long mLoadTime = System.currentTimeMillis();
    private int materialSpace;
    private int configId;
    private int sspId;
    private String placement;
    /**
     * Outer is the placement's position in the sorted waterfall, and inner is the ad's position
     * within that fill.
     */
    private int outerGroupIndex;
    private int innerGroupIndex;
    /**
     * Starts as the config eCPM from bind and may be overwritten through setUpdatedEcpm;
     * getHighestEcpmSpace compares this value.
     */
    private double updatedEcpm;
    /**
     * bind does not touch this, so it stays 0 until setSequence is called.
     */
    private int sequence;
    private OnMaterialShownListener mShownListener;
    private OnMaterialClickListener mClickListener;
    private OnMaterialCloseListener mCloseListener;

    public abstract int getMaterialType();

    /** Set by the mediation core when the ad is loaded. */
    public void bind(int materialSpace, int configId, int sspId, String placement, int outerGroupIndex,
            int innerGroupIndex, double ecpm) {
        this.materialSpace = materialSpace;
        this.configId = configId;
        this.sspId = sspId;
        this.placement = placement;
        this.outerGroupIndex = outerGroupIndex;
        this.innerGroupIndex = innerGroupIndex;
        this.updatedEcpm = ecpm;
    }

    public int getMaterialSpace() {
        return materialSpace;
    }

    public int getConfigId() {
        return configId;
    }

    public int getSspId() {
        return sspId;
    }

    public String getPlacement() {
        return placement;
    }

    public int getOuterGroupIndex() {
        return outerGroupIndex;
    }

    public int getInnerGroupIndex() {
        return innerGroupIndex;
    }

    public double getUpdatedEcpm() {
        return updatedEcpm;
    }

    public void setUpdatedEcpm(double updatedEcpm) {
        this.updatedEcpm = updatedEcpm;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isExpired() {
        // The comparison is strict: an ad exactly 1,800,000 ms old is still valid, and one
        // millisecond later it is expired.
        return System.currentTimeMillis() - mLoadTime > EXPIRE_TIME;
    }

    @Override
    public void setOnMaterialShownListener(OnMaterialShownListener listener) {
        mShownListener = listener;
    }

    @Override
    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void setOnMaterialCloseListener(OnMaterialCloseListener listener) {
        mCloseListener = listener;
    }

    public void onSSPShown() {
        // The impression is counted through MediationWrapper first, whether or not a listener is
        // set.
        MediationWrapper.INSTANCE.impression();
        if (mShownListener != null) {
            mShownListener.onMaterialShown();
        }
    }

    public void onClick() {
        if (mClickListener != null) {
            mClickListener.onMaterialClick();
        }
    }

    public void onClose() {
        if (mCloseListener != null) {
            mCloseListener.onMaterialClose();
        }
    }
}
