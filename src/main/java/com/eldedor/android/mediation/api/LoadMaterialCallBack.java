package com.eldedor.android.mediation.api;

/**
 * Answer of one material request: the source's cache was filled, or every placement failed.
 */
public interface LoadMaterialCallBack {
    void onFinished();

    void onFailed();
}
