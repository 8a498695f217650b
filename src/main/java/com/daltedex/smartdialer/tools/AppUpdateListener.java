package com.daltedex.smartdialer.tools;

/**
 * Progress and outcome of an update download started by {@link AppUpdaterNew}. onProgressUpdate gets
 * state 1 with the total size at the start, then each chunk's size as a delta.
 */
public interface AppUpdateListener {
    void notifyPresent();

    void onProgressUpdate(int state, int progress, int max);

    void onDownloadSucc(String path);

    void onDownloadFail(String reason);

    void onInterrupted();

    void notifyNoUpdate();

    void notifyNetworkError();
}
