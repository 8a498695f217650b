/*
 * Receives either an exception or a status code with its body.
 */
package com.eldedor.android.mediation.http;

public abstract class OkHttpCallBack<T> {
    public abstract void onError(Exception e);

    public abstract void onResponse(int code, T response);
}
