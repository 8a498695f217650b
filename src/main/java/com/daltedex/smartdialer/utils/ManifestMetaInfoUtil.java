/*
 * Reads the application meta-data from the package manager on each call and returns it as text.
 * Absence shows as an empty string, so callers such as AdGateUtil can test it with isEmpty.
 */
package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Values the build puts into the manifest's application meta-data.
 */
public class ManifestMetaInfoUtil {

    private static final String META_AD_GATE_VERSION = "AD_GATE_VERSION";

    /**
     * The meta-data value as text ("" when it is absent).
     */
    static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Any meta-data type is turned into text: an integer 3 gives "3".
            Object value = meta == null ? null : meta.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAdGateVersion(Context context) {
        return getMetaValue(context, META_AD_GATE_VERSION);
    }
}
