/*
 * Handles package-added, package-removed and locale-changed broadcasts, picked out by action
 * string. Added and removed packages are reported to stats at once. A fresh install, not a
 * replacement, is matched against the downloader's record. If the install happened within three
 * minutes of the download, the app may be auto-launched and the install is recorded as a success.
 * All three actions end by refreshing PackageUtil's installed-package set and package info list.
 */
package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.smartdialer.assist.AppDownloadInfo;
import com.daltedex.smartdialer.net.android.DownloadManager;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.PackageUtil;

import java.util.HashMap;
import java.util.Locale;

public class BootReceiver extends BroadcastReceiver {
    private static final String ACTION_ADDED = "android.intent.action.PACKAGE_ADDED";
    private static final String ACTION_REMOVED = "android.intent.action.PACKAGE_REMOVED";
    /**
     * Package broadcasts carry data strings such as "package:com.example.app". This prefix is
     * stripped to get the bare package name.
     */
    private static final String PACKAGE_START = "package:";
    /**
     * This is 3 minutes in milliseconds, compared against a difference of
     * SystemClock.elapsedRealtime values.
     */
    private static final Long APP_OPEN_BONUS_DELAY = 180000L;
    private static final String TAG = "BootReceiver_";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        TLog.i(TAG, "action = [%s]", intent.getAction());
        if (intent.getAction().equals(ACTION_REMOVED)) {
            // The full data string, prefix included, is what gets recorded as "removed".
            String data = intent.getDataString();
            if (!TextUtils.isEmpty(data)) {
                HashMap<String, Object> data_map = new HashMap<>();
                data_map.put("removed", data);
                StatRecorder.recordWithType("noah_info", "noah_reserve_50", data_map);
                StatRecorder.realTimeSend();
            }
            // The caches are rebuilt after each removal so they no longer list the uninstalled
            // package.
            PackageUtil.prepareInstalledPackageSet();
            PackageUtil.preparePackageInfoListInThread();
        } else if (intent.getAction().equals(ACTION_ADDED)) {
            String installedPackage = intent.getDataString();
            if (!TextUtils.isEmpty(installedPackage)) {
                HashMap<String, Object> data_map = new HashMap<>();
                data_map.put("added", installedPackage);
                StatRecorder.recordWithType("noah_info", "noah_reserve_50", data_map);
                StatRecorder.realTimeSend();
            }
            // For example, "package:com.example.app" becomes "com.example.app".
            String packageName = intent.getDataString().replace(PACKAGE_START, "");
            if (!TextUtils.isEmpty(packageName)) {
                // DownloadManager is initialised on demand, so the getInstance call below has an
                // instance even when this receiver is the first thing to touch it.
                if (!DownloadManager.isInitialized()) {
                    DownloadManager.init(context);
                }
            }
            // EXTRA_REPLACING is true when an existing package is being updated. Updates skip the
            // download-bonus handling, and only first installs are matched to downloads.
            if (!TextUtils.isEmpty(packageName) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                if (!DownloadManager.isInitialized()) {
                    DownloadManager.init(context);
                }

                // A null result means the downloader holds no record for this package, so nothing
                // more happens apart from the cache refresh.
                AppDownloadInfo appDownloadInfo = DownloadManager.getInstance().getAppDownloadInfo(packageName);
                if (appDownloadInfo != null) {
                    // currentTs comes from elapsedRealtime, so downloadTimeStamp must be on the
                    // same clock for the subtraction to mean anything. With downloadTs 100000 and
                    // currentTs 250000, the gap is 150000 < 180000 and the install counts. At
                    // currentTs 290000 the gap is 190000 and it does not. A downloadTs of 0 or
                    // less never counts.
                    Long currentTs = SystemClock.elapsedRealtime();
                    Long downloadTs = appDownloadInfo.downloadTimeStamp;
                    TLog.e("thread", String.format(Locale.US, "app install thread_id:%d, name:%s, packageName:%s appid:%s downloadTs:%d currentTs:%d auto_open:%s bonus_type:%d ",
                            Thread.currentThread().getId(),
                            Thread.currentThread().getName(),
                            packageName,
                            appDownloadInfo.app_id,
                            downloadTs,
                            currentTs,
                            appDownloadInfo.auto_open,
                            appDownloadInfo.bonus_type));

                    // only installs finished within the bonus window count as download installs
                    if (downloadTs > 0 && currentTs - downloadTs < APP_OPEN_BONUS_DELAY) {
                        TLog.e("thread", "time limit less then 3 mins");
                        PrefEssentialUtil.getKeyString("touchpal_phonenumber_account", "0");
                        // Auto-open launches the activity stored in defaultActivityName.
                        if (appDownloadInfo.auto_open) {
                            TLog.e("thread", "try to open app");
                            PackageUtil.launchApp(packageName, appDownloadInfo.defaultActivityName);
                        }
                        // The success is recorded whether or not the app was auto-launched.
                        StatRecorder.recordData("app_download_install_succeed", "path_app_download", appDownloadInfo.app_id);
                    }

                }
            }

            PackageUtil.prepareInstalledPackageSet();
            PackageUtil.preparePackageInfoListInThread();
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // A locale change only rebuilds the package caches and records nothing.
            PackageUtil.prepareInstalledPackageSet();
            PackageUtil.preparePackageInfoListInThread();
        }
    }

}
