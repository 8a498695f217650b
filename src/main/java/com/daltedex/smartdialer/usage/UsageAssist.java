package com.daltedex.smartdialer.usage;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatAssist;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's usage records to the usage server. The code names no server: the system
 * property {@code usage.server} gives its URL; without it nothing is sent and the records wait.
 */
public class UsageAssist implements StatAssist {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public boolean send(JSONObject batch) {
        String server = System.getProperty("usage.server");
        if (server == null || server.isEmpty()) {
            return false;
        }
        Request request = new Request.Builder().url(server)
                .post(RequestBody.create(JSON, batch.toString())).build();
        try (Response response = mClient.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            TLog.e("UsageAssist", "send failed: " + e);
            return false;
        }
    }
}
