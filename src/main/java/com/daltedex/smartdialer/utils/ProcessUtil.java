package com.daltedex.smartdialer.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * Names of the current process. The name is never null: when the system gives none, the
 * package name (the main process's name) is used.
 */
public class ProcessUtil {

    public static String getCurrentProcessName(Context context) {
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    name = info.processName;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            name = context.getPackageName();
        }
        return name;
    }

    /**
     * The part after ':' ("ctremote" for "com.tool.matrix_magicring:ctremote"), or "main" for the
     * main process.
     */
    public static String getCurrentProcessShortName(Context context) {
        String name = getCurrentProcessName(context);
        int index = name.indexOf(':');
        return index < 0 ? "main" : name.substring(index + 1);
    }
}
