/*
 * Stand-in for DBFlow's FlowManager (the ORM is not served by Maven Central). The code only
 * initialises it; no table is declared, so it keeps the context.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowManager {
    private static Context context;

    private FlowManager() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
