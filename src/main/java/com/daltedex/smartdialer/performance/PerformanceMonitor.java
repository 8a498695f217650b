package com.daltedex.smartdialer.performance;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Startup timeline of this launch (named timestamps, logged with their distance from the first
 * one), foreground state changes and memory snapshots, all written to the log.
 */
public class PerformanceMonitor {

    private static final String TAG = "PerformanceMonitor";

    // one id per process launch
    private static final long sLaunchId = System.currentTimeMillis();
    // the first timestamp since the last clear, 0 for none
    private static long sFirstTimestamp;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static long getLaunchId() {
        return sLaunchId;
    }

    public static synchronized void clearPageEnterTimestamp() {
        sFirstTimestamp = 0;
    }

    public static synchronized void recordTimestamp(String name, long timestamp) {
        if (sFirstTimestamp == 0) {
            sFirstTimestamp = timestamp;
        }
        Log.i(TAG, String.format("launch %d: %s at %d (+%d ms)", sLaunchId, name, timestamp, timestamp - sFirstTimestamp));
    }

    public static void onAppForeground() {
        Log.i(TAG, "app foreground, launch " + sLaunchId);
    }

    public static void onAppBackground() {
        Log.i(TAG, "app background, launch " + sLaunchId);
    }

    /**
     * After delayMillis, logs the process's memory use under the given tag.
     */
    public static void monitorMemoryUsage(final String tag, long delayMillis) {
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                long javaHeapKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
                long nativeHeapKb = Debug.getNativeHeapAllocatedSize() / 1024;
                Log.i(TAG, String.format("memory [%s]: java heap %d KB, native heap %d KB", tag, javaHeapKb, nativeHeapKb));
            }
        }, delayMillis);
    }
}
