/*
 * Posts each task to the main thread's message queue through a Handler on the main Looper, so it
 * may be called from any thread.
 */
package com.daltedex.dialer.base.baseutil.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class UiThreadExecutor {

    public static void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The task runs no sooner than delayMillis after the post, behind anything already queued for
     * that time.
     */
    public static void execute(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
