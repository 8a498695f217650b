package com.daltedex.metis.net;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads to Metis's server. The server is outside and the code names no address: the setting
 * metis.server points the upload at one; without it the upload stops at the empty address.
 */
public class HttpHelper {
    private static final String SAMPLING_URL = System.getProperty("metis.server", "");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final int ERROR_URL = -1;
    public static final int ERROR_IO = -2;

    private static OkHttpClient sClient;

    public static void postSamplingData(JSONObject data, final IUploadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(SAMPLING_URL).post(RequestBody.create(JSON, data.toString())).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(ERROR_URL, e.getMessage());
            return;
        }
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(ERROR_IO, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(response.code(), response.message());
                }
                response.close();
            }
        });
    }
}
