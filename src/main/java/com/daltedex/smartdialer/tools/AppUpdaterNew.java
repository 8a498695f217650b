/*
 * Checks for an app update and downloads the update APK. preCheck opens the update screen when
 * update info is kept in prefs; otherwise it asks the app server and keeps a found update as the
 * manual info. download fetches a URL with OkHttp off the main thread and writes the body into the
 * app's external downloads folder. It posts every listener call through one main-looper handler,
 * so the calls arrive on the main thread in the order they were posted. After a successful
 * download the file goes to the package installer unless the download is silent.
 */
package com.daltedex.smartdialer.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.retrofit.service.HostApiService;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.tool.matrix_magicring.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's update check and APK download: the update screen lists kept update info, a download
 * reports its progress on the main thread and, unless silent, starts the install.
 */
public class AppUpdaterNew {
    private static final String TAG = "AppUpdaterNew";
    private final Activity mActivity;
    /**
     * OkHttp runs the download callback off the main thread, and this single handler keeps the
     * progress, success and failure calls in their posted order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AppUpdaterNew(Activity activity) {
        mActivity = activity;
    }

    /**
     * The manual update check. Update info kept from a presentation or an earlier check opens the
     * update screen; without it the app server is asked for versions above this one: a newer one is
     * kept as the manual info and opens the update screen, none is told in a toast.
     */
    public static void preCheck(final Activity activity) {
        // Either kept info, automatic or manual, is enough to open the screen without asking the
        // server again.
        if (!TextUtils.isEmpty(PrefUtil.getKeyString("app_updater_info", null))
                || !TextUtils.isEmpty(PrefUtil.getKeyString("app_updater_info_manual", null))) {
            activity.startActivity(new Intent(activity, AppUpdateActivity.class));
            return;
        }
        NetHandler.createService(HostApiService.class)
                .checkAppUpdate(TPApplication.getCurVersionCode(), ChannelCodeUtils.getChannelCode(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only result code 2000 with at least one version counts as an update; any
                    // other answer, including an empty list, shows the no-update toast, while a
                    // failed request is only logged.
                    if (response.resultCode == 2000 && response.result != null && response.result.size() > 0) {
                        // Kept as the list's text, so the next preCheck opens the screen directly.
                        PrefUtil.setKey("app_updater_info_manual", response.result.toString());
                        activity.startActivity(new Intent(activity, AppUpdateActivity.class));
                    } else {
                        ToastUtil.showMessage(activity, activity.getString(R.string.app_update_none));
                    }
                }, throwable -> TLog.w(TAG, "update check failed: " + throwable));
    }

    public void download(final String url, final boolean silent, final AppUpdateListener listener) {
        // The file name is the URL's last path segment, e.g. a URL ending in /apk/app-2.apk gives
        // app-2.apk; an empty URL or one with no segment gives update.apk, and an existing file of
        // that name is overwritten.
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        final File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                TextUtils.isEmpty(name) ? "update.apk" : name);
        Request request;
        try {
            // A null or malformed URL makes the builder throw; the listener then gets the URL's
            // text as the reason, and no request is made.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.onDownloadFail(String.valueOf(url));
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TLog.w(TAG, "download failed: " + e);
                mHandler.post(() -> listener.onDownloadFail(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx answer or a missing body fails with the HTTP status code as the
                // reason, e.g. "404".
                if (!response.isSuccessful() || body == null) {
                    mHandler.post(() -> listener.onDownloadFail(String.valueOf(response.code())));
                    return;
                }
                // This is the body's declared length; it is -1 when the server sends none, and the
                // listener then gets -1 as max.
                final int max = (int) body.contentLength();
                mHandler.post(() -> listener.onProgressUpdate(1, 0, max));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        final int delta = read;
                        // Each chunk's byte count is posted on its own, not as a running total: a
                        // 10000-byte body read in full 4096-byte chunks gives 4096, 4096 and 1808,
                        // which the listener adds up toward max.
                        mHandler.post(() -> listener.onProgressUpdate(2, delta, max));
                    }
                } catch (IOException e) {
                    TLog.w(TAG, "download interrupted: " + e);
                    mHandler.post(listener::onInterrupted);
                    return;
                }
                // This is posted after try-with-resources has closed both streams, so the file is
                // complete when the listener sees its path.
                mHandler.post(() -> {
                    listener.onDownloadSucc(file.getPath());
                    if (!silent) {
                        install(file);
                    }
                });
            }
        });
    }

    private void install(File file) {
        // The FileProvider authority is the package name, so the manifest's provider must use that
        // authority and cover the external downloads folder, or this call throws.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task, and the read grant lets it open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }
}
