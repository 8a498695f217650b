/*
 * Builds and runs one blocking HTTP call. The fluent setters fill in host, port, path and method,
 * and configure a private OkHttpClient.Builder. send then builds a client from that builder,
 * resolves the address, executes the call on the calling thread and wraps the body text. Timeouts
 * and the interceptor take effect only if they are set before send.
 */
package com.daltedex.smartdialer.net;

import com.daltedex.base.tplog.TLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request to the app's servers, built step by step; method 0 is GET, any other POST.
 * The system property {@code http.host.<host>} ("host:port") points a named host elsewhere,
 * e.g. at this machine.
 */
public class HttpClientWrapper {
    private static final String TAG = "HttpClientWrapper";

    private final int mId;
    private final OkHttpClient.Builder mClient = new OkHttpClient.Builder();
    private String mHost;
    private int mPort;
    private String mApi;
    private int mMethod;

    public HttpClientWrapper(int id) {
        mId = id;
    }

    public HttpClientWrapper host(String host) {
        mHost = host;
        return this;
    }

    public HttpClientWrapper port(int port) {
        mPort = port;
        return this;
    }

    public HttpClientWrapper api(String api) {
        mApi = api;
        return this;
    }

    public HttpClientWrapper requestMethod(int method) {
        mMethod = method;
        return this;
    }

    public HttpClientWrapper connectTimeOut(long timeout, TimeUnit unit) {
        mClient.connectTimeout(timeout, unit);
        return this;
    }

    public HttpClientWrapper readTimeOut(long timeout, TimeUnit unit) {
        mClient.readTimeout(timeout, unit);
        return this;
    }

    public HttpClientWrapper addNetworkInterceptor() {
        mClient.addNetworkInterceptor(new OkHttpRequestInterceptor());
        return this;
    }

    /**
     * Sends the request; null when it fails.
     */
    public NativeHttpResponse send() {
        // The override is looked up under the raw host name; without it the address is
        // "host:port", e.g. host "h" with port 8080 gives "h:8080", and an unset port gives "h:0".
        // mApi is appended as is, so it needs its own leading slash.
        String address = System.getProperty("http.host." + mHost, mHost + ":" + mPort);
        Request.Builder request = new Request.Builder().url("http://" + address + mApi);
        // Any non-zero method becomes a POST with an empty body and no media type.
        if (mMethod != 0) {
            request.post(RequestBody.create(null, new byte[0]));
        }
        // Try-with-resources closes the response once its body is read, and a missing body yields
        // "". Only IOException from the call or the body read is caught; other exceptions reach
        // the caller.
        try (Response response = mClient.build().newCall(request.build()).execute()) {
            return new NativeHttpResponse(response.body() == null ? "" : response.body().string());
        } catch (IOException e) {
            TLog.e(TAG, "request %d failed: %s", mId, e.getMessage());
            return null;
        }
    }
}
