package com.daltedex.smartdialer.permission;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * The permission guide leads the user to the system's accessibility settings.
 */
public class PermissionUtils {

    /**
     * True when this device has the settings screen the permission guide opens.
     */
    public static boolean supportGuideExport(Activity activity) {
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).resolveActivity(activity.getPackageManager()) != null;
    }
}
