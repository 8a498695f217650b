package com.daltedex.smartdialer.net.android;

import android.content.Context;

import com.daltedex.smartdialer.assist.AppDownloadInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The apps this app has downloaded for the user, by package name, with the time of the download
 * (SystemClock.elapsedRealtime, see AppDownloadInfo.updateDownloadTS).
 */
public class DownloadManager {

    private static DownloadManager sInstance;
    private final Context mContext;
    private final Map<String, AppDownloadInfo> mDownloads = new HashMap<>();

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
    }

    public static synchronized DownloadManager getInstance() {
        return sInstance;
    }

    public synchronized AppDownloadInfo getAppDownloadInfo(String packageName) {
        return mDownloads.get(packageName);
    }

    synchronized void removeAppDownloadInfo(String packageName) {
        mDownloads.remove(packageName);
    }
}
