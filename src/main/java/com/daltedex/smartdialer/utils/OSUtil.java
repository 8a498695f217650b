package com.daltedex.smartdialer.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class OSUtil {

    public interface IDisableEmulatorCallback {
        void onExit();
    }

    /**
     * The app does not run on an emulator: on one, the callback is told to exit.
     */
    public static void disableEmulator(Activity activity, IDisableEmulatorCallback callback) {
        if (isEmulator() && callback != null) {
            callback.onExit();
        }
    }

    static boolean isEmulator() {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk");
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
