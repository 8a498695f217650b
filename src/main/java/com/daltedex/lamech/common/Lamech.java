/*
 * A single eager instance keeps whatever the three init calls last passed in. The getters return
 * those values, or null before their init has run, and later calls replace them.
 */
package com.daltedex.lamech.common;

import android.content.Context;

import com.daltedex.lamech.common.platform.IPlatform;
import com.daltedex.lamech.common.preference.IPreference;

/**
 * Holds what the host app hands the SDK: its info, platform values and preference store.
 */
public class Lamech {

    private static final Lamech sInstance = new Lamech();
    private SdkInfo mSdkInfo;
    private IPlatform mPlatform;
    private IPreference mPreference;

    public static Lamech getInstance() {
        return sInstance;
    }

    public void initSDK(SdkInfo info) {
        mSdkInfo = info;
    }

    public void initPlatform(IPlatform platform) {
        mPlatform = platform;
    }

    public void initPreference(IPreference preference) {
        mPreference = preference;
    }

    public Context getContext() {
        // Throws NullPointerException when initSDK has not run, since the context comes from the
        // SdkInfo.
        return mSdkInfo.getContext();
    }

    public IPlatform getPlatform() {
        return mPlatform;
    }

    public IPreference getPreference() {
        return mPreference;
    }
}
