/*
 * Outcome of updateMaterialCpa: a response code, or an error message.
 */
package com.eldedor.android.mediation.api;

public interface UpdateCpaCallBack {
    void onResponse(int code);

    void onError(String msg);
}
