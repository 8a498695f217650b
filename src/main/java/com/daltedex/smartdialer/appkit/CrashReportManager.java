/*
 * Singleton that keeps the application context and a foreground flag, which onAppForeground and
 * onAppBackground set to true and false as the app comes and goes.
 */
package com.daltedex.smartdialer.appkit;

import android.content.Context;

/**
 * Keeps whether the app is in front, for the crash reports.
 */
public class CrashReportManager {

    private static final CrashReportManager INSTANCE = new CrashReportManager();
    private Context mContext;
    /**
     * Volatile, so a value written on one thread is seen by reads on any other thread.
     */
    private volatile boolean mForeground;

    public static CrashReportManager getInst() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    public void onAppForeground() {
        mForeground = true;
    }

    public void onAppBackground() {
        mForeground = false;
    }
}
