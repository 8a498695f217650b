package com.daltedex.permission.pref;

import android.content.Context;

/**
 * The permission module's hold on the application context.
 */
public class ModelManager {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
