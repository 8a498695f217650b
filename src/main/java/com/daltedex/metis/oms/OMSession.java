package com.daltedex.metis.oms;

import com.daltedex.metis.util.MetisLogger;

/**
 * Whether the device is out of the user's hands (screen off) or back in them (screen on without a lock, unlocked).
 */
public class OMSession {
    private static final String TAG = "OMSession";
    private static volatile boolean sBackground;

    public static void intoOMSBackGround(boolean background) {
        sBackground = background;
        MetisLogger.d(TAG, "background " + background);
    }
}
