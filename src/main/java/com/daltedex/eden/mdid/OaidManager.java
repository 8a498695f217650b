package com.daltedex.eden.mdid;

import android.content.Context;

/**
 * Fetches the device's OAID through the vendor's MSA service, which this build does not carry:
 * the request is made and finds no provider.
 */
public class OaidManager {

    private static Context sContext;
    private static String sOaid = "";

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void requestOaid(Context context, boolean force) {
        if (sContext == null) {
            init(context);
        }
        if (!force && !sOaid.isEmpty()) {
            return;
        }
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (ClassNotFoundException e) {
            sOaid = "";
        }
    }
}
