/*
 * Keeps one app-wide instance that hands APK downloads to the system download service. It tracks
 * two maps keyed by package name: the AppDownloadInfo and the system task id. init must run before
 * getInstance returns non-null. download fills both maps and stamps the start time; cancel empties
 * both and removes the system task. A second download for the same package replaces both entries,
 * while the earlier system task stays queued.
 */
package com.daltedex.smartdialer.net.android;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;

import com.daltedex.smartdialer.assist.AppDownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app downloads of this run, by package name, handed to the system download manager. Each
 * keeps the {@link SystemClock#elapsedRealtime()} of its start, against which an install counts
 * as a download install.
 */
public class DownloadManager {
    private static DownloadManager sInstance;

    private final Context mContext;
    private final Map<String, AppDownloadInfo> mDownloads = new ConcurrentHashMap<>();
    private final Map<String, Long> mTaskIds = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        // The application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized with a null check: the first call creates the instance and later calls do
     * nothing.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public AppDownloadInfo getAppDownloadInfo(String packageName) {
        return mDownloads.get(packageName);
    }

    public void download(String url, AppDownloadInfo info) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle(info.app_name)
                .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, info.packageName + ".apk");
        // The id returned by enqueue is what cancel later passes to remove.
        mTaskIds.put(info.packageName, system().enqueue(request));
        // elapsedRealtime is used, so changes to the wall clock do not shift the start time.
        info.updateDownloadTS(SystemClock.elapsedRealtime());
        mDownloads.put(info.packageName, info);
    }

    public void cancel(String packageName) {
        mDownloads.remove(packageName);
        // For a package with no download, nothing is removed and the system is not called.
        Long taskId = mTaskIds.remove(packageName);
        if (taskId != null) {
            system().remove(taskId);
        }
    }

    private android.app.DownloadManager system() {
        return (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
