/*
 * Sends JSON POST requests through one shared OkHttp client with 10-second connect and read
 * timeouts. getInstance hands out the single instance, and build turns the params into the JSON
 * body and copies the headers onto it. post runs the call asynchronously and reports to an
 * OkHttpCallBack, while postSync waits for the answer on the caller's thread.
 */
package com.eldedor.android.mediation.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Posts a JSON body built from the params, with the headers, and answers with the status code and
 * the body text.
 */
public class OkHttpProcessor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile OkHttpProcessor sInstance;
    /**
     * One client serves every call, so its connection pool and dispatcher are shared by all
     * requests.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static OkHttpProcessor getInstance() {
        // The volatile field lets this unlocked read see a fully built instance, and the second
        // check under the lock keeps two threads from each creating one.
        if (sInstance == null) {
            synchronized (OkHttpProcessor.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpProcessor();
                }
            }
        }
        return sInstance;
    }

    private Request build(String url, Object tag, Map<String, Object> headers, Map<String, Object> params) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(JSON, new JSONObject(params).toString()));
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                // header replaces an earlier value of the same name, and String.valueOf turns a
                // null value into the text null.
                builder.header(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        return builder.build();
    }

    public void post(String url, Object tag, Map<String, Object> headers, Map<String, Object> params,
            final OkHttpCallBack<String> callBack) {
        Request request;
        try {
            request = build(url, tag, headers, params);
        } catch (IllegalArgumentException e) {
            callBack.onError(e);
            return;
        }
        // enqueue returns at once, and both callback methods then run on OkHttp's worker thread,
        // not the caller's.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                // Every status code arrives here, including 404 or 500; only transport failures go
                // to onError.
                callBack.onResponse(response.code(), body);
            }
        });
    }

    /**
     * The same request, answered on the calling thread: the body of a 200 answer, else null.
     */
    public String postSync(String url, Map<String, Object> params) throws IOException {
        // Blocks until the answer or a timeout, lets an IOException propagate, and
        // try-with-resources closes the response before returning.
        try (Response response = mClient.newCall(build(url, null, null, params)).execute()) {
            return response.code() == 200 && response.body() != null ? response.body().string() : null;
        }
    }
}
