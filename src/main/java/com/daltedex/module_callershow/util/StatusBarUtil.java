package com.daltedex.module_callershow.util;

import android.app.Activity;

/**
 * The caller-show module's name for the status bar helper {@link com.daltedex.dialer.base.ui.StatusBarUtil}.
 */
public class StatusBarUtil {

    /**
     * transparent: the page draws under a transparent status bar; else the plain white bar.
     */
    public static void setTransparentStatusBar(Activity activity, boolean transparent) {
        if (transparent) {
            com.daltedex.dialer.base.ui.StatusBarUtil.changeStatusBarV2(activity, true);
        } else {
            com.daltedex.dialer.base.ui.StatusBarUtil.changeStatusBarV1(activity);
        }
    }
}
