package com.daltedex.smartdialer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tool.matrix_magicring.R;

public class DialogUtil {

    /**
     * Tells that writing the system call log was refused, and offers the app's settings page,
     * where the permission can be granted.
     */
    public static void showInsertSysCalllogPermissionDeny(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.insert_call_log_permission_denied)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
