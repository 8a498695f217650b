package com.eldedor.android.mediation.api;

/**
 * Download progress of an app ad.
 */
public interface IAppDownloadListener {
    void onIdle();

    void onDownloadActive(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
