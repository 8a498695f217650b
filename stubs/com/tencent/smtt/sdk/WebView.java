/*
 * Stand-in for the X5 WebView of an outside browser SDK: the two static members the code calls,
 * handed on to the system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static String getCrashExtraMessage(Context context) {
        return "";
    }
}
