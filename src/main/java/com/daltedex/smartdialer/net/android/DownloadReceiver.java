/*
 * Turns the two notification-button broadcasts into DownloadManager calls and ignores any other
 * action. init is called first, so getInstance is non-null even when nothing else in this process
 * has created the instance.
 */
package com.daltedex.smartdialer.net.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.assist.AppDownloadInfo;

/**
 * The buttons of an app-download notification: "run" starts the download the intent describes,
 * "cancel" stops the package's download.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public static final String ACTION_RUN = "com.daltedex.smartdialer.action.download_notification.run";
    public static final String ACTION_CANCEL = "com.daltedex.smartdialer.action.download_notification.cancel";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_ACTIVITY_NAME = "activity_name";
    public static final String EXTRA_APP_NAME = "app_name";
    public static final String EXTRA_BONUS_TYPE = "bonus_type";
    public static final String EXTRA_AUTO_OPEN = "auto_open";

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager.init(context);
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        if (ACTION_RUN.equals(intent.getAction())) {
            // Rebuilds the download description from extras. Missing strings come back null, the
            // bonus type falls back to no-bonus and auto-open to false, and the last argument is
            // always null here.
            AppDownloadInfo info = new AppDownloadInfo(intent.getStringExtra(EXTRA_APP_ID), packageName,
                    intent.getStringExtra(EXTRA_ACTIVITY_NAME), intent.getStringExtra(EXTRA_APP_NAME),
                    intent.getIntExtra(EXTRA_BONUS_TYPE, AppDownloadInfo.BONUS_TYPE_NO_BONUS),
                    intent.getBooleanExtra(EXTRA_AUTO_OPEN, false), null);
            // The URL extra is read only here; a cancel needs just the package name.
            DownloadManager.getInstance().download(intent.getStringExtra(EXTRA_URL), info);
        } else if (ACTION_CANCEL.equals(intent.getAction())) {
            DownloadManager.getInstance().cancel(packageName);
        }
    }
}
