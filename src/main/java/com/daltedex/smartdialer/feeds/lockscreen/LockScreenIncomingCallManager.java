/*
 * Lazily created singleton. When a call rings while LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS is true
 * (LockScreenWallpaperActivity sets and clears it), it asks MemoryMonitor to finish that page by
 * its simple class name.
 */
package com.daltedex.smartdialer.feeds.lockscreen;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.performance.MemoryMonitor;

import java.util.ArrayList;

/**
 * A ringing call while the lock-screen feed is up: the feed gives way to the call.
 */
public class LockScreenIncomingCallManager {

    private static final String TAG = "LockScreenIncomingCall";
    private static final String LOCK_SCREEN_PAGE = LockScreenWallpaperActivity.class.getSimpleName();

    private static LockScreenIncomingCallManager sInst;

    /**
     * Synchronized, so two first calls on different threads cannot create two instances.
     */
    public static synchronized LockScreenIncomingCallManager getInst() {
        if (sInst == null) {
            sInst = new LockScreenIncomingCallManager();
        }
        return sInst;
    }

    public void onIncomingCall(String number) {
        // Outside the feed this returns at once, so it can be called on every ring.
        if (!LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS) {
            return;
        }
        TLog.i(TAG, "incoming call on the lock-screen feed, closing it");
        ArrayList<String> pages = new ArrayList<>();
        pages.add(LOCK_SCREEN_PAGE);
        MemoryMonitor.getInst().finishActivity(pages);
    }
}
