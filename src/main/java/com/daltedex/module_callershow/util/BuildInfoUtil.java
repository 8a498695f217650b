package com.daltedex.module_callershow.util;

import android.os.Build;

/**
 * Facts about the device build.
 */
public class BuildInfoUtil {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
