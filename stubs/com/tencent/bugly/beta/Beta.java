/*
 * Stand-in for the upgrade part of the Bugly SDK (Tencent), which checks its own server for a new version
 * and shows its own dialog. Plain: the check finds nothing.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
