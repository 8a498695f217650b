package com.daltedex.smartdialer.net.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The buttons of the download notification: "cancel" forgets the download of the package named
 * in the intent's data.
 */
public class DownloadReceiver extends BroadcastReceiver {

    static final String ACTION_CANCEL = "com.daltedex.smartdialer.action.download_notification.cancel";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CANCEL.equals(intent.getAction()) && intent.getData() != null && DownloadManager.isInitialized()) {
            DownloadManager.getInstance().removeAppDownloadInfo(intent.getData().getSchemeSpecificPart());
        }
    }
}
