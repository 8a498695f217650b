package com.daltedex.smartdialer.feeds.lockscreen;

/**
 * State of the ad feeds shown over the lock screen.
 */
public class LockScreenUtil {
    /** true while the lock-screen feeds are open */
    public static boolean IS_IN_LOCK_SCREEN_FEEDS = false;
    /** true while an ad network's activity is open from the lock-screen feeds */
    public static boolean IS_SHOWIN_AD_ACTIVITY = false;
}
