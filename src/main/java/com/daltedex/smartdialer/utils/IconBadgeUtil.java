/*
 * Sets the launcher icon badge by naming the app's launch activity in a badge-count broadcast;
 * launchers that do not listen for this action ignore it.
 */
package com.daltedex.smartdialer.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.model.ModelManager;

/**
 * The count on the app's launcher icon, set through the launchers' badge broadcast.
 */
public class IconBadgeUtil {

    public static void setBadge(int count) {
        Context context = ModelManager.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        // Without a launch activity there is no component to name, so no broadcast is sent.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The count is sent as given, with no range check.
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
