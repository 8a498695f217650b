package com.daltedex.smartdialer.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.daltedex.smartdialer.model.ModelManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Installed packages, kept as a set of names (prepared at startup and on each package change)
 * and a list of PackageInfo (prepared on a background thread), and starting other apps.
 */
public class PackageUtil {

    private static volatile Set<String> sInstalledPackages;
    private static volatile List<PackageInfo> sPackageInfoList = new ArrayList<>();

    public static void prepareInstalledPackageSet() {
        Set<String> names = new HashSet<>();
        for (PackageInfo info : ModelManager.getContext().getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        sInstalledPackages = names;
    }

    public static void preparePackageInfoListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sPackageInfoList = ModelManager.getContext().getPackageManager().getInstalledPackages(0);
            }
        }, "PackageInfoList").start();
    }

    public static boolean isPackageInstalled(String packageName) {
        Set<String> names = sInstalledPackages;
        if (names != null) {
            return names.contains(packageName);
        }
        try {
            ModelManager.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts activityName of packageName, or the package's launcher activity when no name is
     * given. A package that cannot be started is left alone.
     */
    public static void launchApp(String packageName, String activityName) {
        Context context = ModelManager.getContext();
        Intent intent;
        if (!TextUtils.isEmpty(activityName)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, activityName));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // not installed or not exported
        }
    }

    /**
     * True when the top activity of the task on top belongs to this app and is not one of the
     * caller-show (OTS) call screens.
     */
    public static boolean isOurAppAtTopNoOts(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return activity.getPackageName().equals(top.getPackageName())
                && !top.getClassName().contains("CallActivity");
    }
}
