package com.daltedex.metis.net;

public interface IUploadCallback {
    void onFailure(int errorCode, String reason);

    void onSuccess();
}
