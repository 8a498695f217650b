/*
 * Each level has a String-tag form and a Class form that uses the class's simple name as the tag;
 * both go through format, and printStackTrace logs at error level under the tag TLog.
 */
package com.daltedex.base.tplog;

import android.util.Log;

/**
 * The app's logger over logcat. A message is formatted with String.format only when arguments
 * are given, because most callers build it by concatenation and it may contain '%'.
 */
public class TLog {

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void d(Class<?> tag, String msg, Object... args) {
        d(tag.getSimpleName(), msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void i(Class<?> tag, String msg, Object... args) {
        i(tag.getSimpleName(), msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void w(Class<?> tag, String msg, Object... args) {
        w(tag.getSimpleName(), msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(Class<?> tag, String msg, Object... args) {
        e(tag.getSimpleName(), msg, args);
    }

    public static void printStackTrace(Throwable t) {
        Log.e("TLog", Log.getStackTraceString(t));
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            // With no arguments the message is logged as is, '%' included; a null message becomes
            // the text "null" instead of failing.
            return String.valueOf(msg);
        }
        // With arguments, "%d of %d" given 3 and 5 logs "3 of 5"; a pattern that does not fit its
        // arguments throws IllegalFormatException.
        return String.format(msg, args);
    }
}
