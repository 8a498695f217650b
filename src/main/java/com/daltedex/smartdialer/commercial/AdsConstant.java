package com.daltedex.smartdialer.commercial;

/**
 * Ad placement ids ("tu") of the app's own screens.
 */
public class AdsConstant {

    // splash on a launcher start
    private static final int TU_STARTUP = 119001;
    // splash on a return to the app after a long absence
    private static final int TU_SPLASH_BACK = 119002;

    public static int getStartUpTu() {
        return TU_STARTUP;
    }

    public static int getSplashTu() {
        return TU_SPLASH_BACK;
    }
}
