package com.daltedex.metis.sampling;

import com.daltedex.metis.util.SPHelper;

/**
 * Settings of the screenshot sampling: the ratios (a JSON list of {tu, ratio} under "ratio_list") and the
 * last upload time per tu.
 */
public class SamplingSettings {
    private static final float DEFAULT_RATIO = 0.01f;
    private static SamplingSettings sInstance;

    private final SPHelper mPrefs = new SPHelper("metis_sampling");

    public static synchronized SamplingSettings getInstance() {
        if (sInstance == null) {
            sInstance = new SamplingSettings();
        }
        return sInstance;
    }

    public float getDefaultRatio() {
        return DEFAULT_RATIO;
    }

    public String getSamplingRatioListInfo() {
        return mPrefs.getString("ratio_list");
    }

    public long getLastUploadTime(String tu) {
        return mPrefs.getLong("last_upload_" + tu);
    }

    public void setLastUploadTime(String tu, long time) {
        mPrefs.setLong("last_upload_" + tu, time);
    }
}
