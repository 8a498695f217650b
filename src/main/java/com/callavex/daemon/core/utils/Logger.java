/*
 * Forwards the daemon's verbose and warning messages unchanged to Android's Log under the caller's
 * tag.
 */
package com.callavex.daemon.core.utils;

import android.util.Log;

/**
 * The daemon's log.
 */
public class Logger {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
