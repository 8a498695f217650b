package com.daltedex.smartdialer.utils;

import android.app.Activity;

import com.daltedex.base.tplog.TLog;

/**
 * Key log lines (process start-up steps, activity lifecycle events) under one tag, so that they
 * can be read as one sequence.
 */
public class CustomLogUtil {

    private static final String TAG = "KeyLog";

    public static void keyLog(String tag, String message) {
        TLog.i(TAG, "[" + tag + "] " + message);
    }

    public static void keyEventLog(Activity activity, String event) {
        keyLog(activity.getClass().getSimpleName(), event + " " + Integer.toHexString(System.identityHashCode(activity)));
    }
}
