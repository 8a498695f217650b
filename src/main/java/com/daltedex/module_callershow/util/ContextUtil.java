/*
 * Reports whether an activity is non-null, not finishing and not destroyed.
 */
package com.daltedex.module_callershow.util;

import android.app.Activity;

public class ContextUtil {

    public static boolean activityIsAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
