package com.daltedex.smartdialer.feeds.lockscreen;

/**
 * What is shown over the lock screen.
 */
public class LockScreenUtil {
    public static boolean IS_IN_LOCK_SCREEN_FEEDS = false;
    public static boolean IS_SHOWIN_AD_ACTIVITY = false;
}
