package com.daltedex.metis.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import androidx.core.app.ActivityCompat;

/**
 * Sees every permission request made through ActivityCompat (androidx activities and fragments included)
 * and records each permission with the answer the AMS gives for it at that moment. The request goes on as usual.
 */
public class AmsPermissionDelegate implements ActivityCompat.PermissionCompatDelegate {

    public static void install() {
        ActivityCompat.setPermissionCompatDelegate(new AmsPermissionDelegate());
    }

    @Override
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            AmsRecord.doRecord(permission, activity.checkPermission(permission, Process.myPid(), Process.myUid()));
        }
        return false;
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
