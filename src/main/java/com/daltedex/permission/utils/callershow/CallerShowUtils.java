package com.daltedex.permission.utils.callershow;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.utils.OSUtil;

import java.lang.reflect.Method;

/**
 * Whether the permissions the caller show needs are granted. Showing on the lock screen, starting
 * at boot and starting from the background are MIUI's own permissions (app ops 10020, 10008 and
 * 10021); other systems do not restrict them.
 */
public class CallerShowUtils {

    // below Android 6 both are granted at install
    public static boolean checkFloatingWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean checkNotificationSettingPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean checkSysModifyPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static boolean checkShowInLockScreenPermission() {
        return miuiOpAllowed(10020);
    }

    public static boolean checkAutoBootPermission() {
        return miuiOpAllowed(10008);
    }

    public static boolean checkBackShowPermission() {
        return miuiOpAllowed(10021);
    }

    private static boolean miuiOpAllowed(int op) {
        if (!OSUtil.isMiui()) {
            return true;
        }
        Context context = ModelManager.getContext();
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) check.invoke(ops, op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
