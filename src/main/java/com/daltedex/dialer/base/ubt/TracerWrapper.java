package com.daltedex.dialer.base.ubt;

import android.content.Context;

/**
 * The user-behaviour tracer of the base library: which process it traces and the page in front.
 */
public class TracerWrapper {

    private static Context sContext;
    private static String sProcessTag;
    private static volatile String sCurrentPage;

    public static void init(Context context, String processTag) {
        sContext = context.getApplicationContext();
        sProcessTag = processTag;
    }

    static void onPageShown(String page) {
        sCurrentPage = page;
    }
}
