package com.daltedex.smartdialer.retrofit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app server's privacy-policy check (outside), on 127.0.0.1. The server holds the
 * policy's version; GET /check_update_protocol?_token=T answers is_change 1 when the policy has a
 * newer version than the one T was last answered with, and remembers the version it answers with.
 * {@code -Dbase.server=http://127.0.0.1:port/} (NetHandler) points the app at it.
 */
public class HostApiServer {

    private final HttpServer mServer;
    private volatile int mPolicyVersion = 1;
    private final Map<String, Integer> mSeen = new ConcurrentHashMap<>();
    private final AtomicInteger mAnswered = new AtomicInteger();

    public HostApiServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/check_update_protocol", this::checkUpdateProtocol);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** A new version of the privacy policy is published. */
    public void publishPolicy() {
        mPolicyVersion++;
    }

    /** How many checks it has answered. */
    public int answered() {
        return mAnswered.get();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void checkUpdateProtocol(HttpExchange ex) throws IOException {
        String token = "";
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("_token=")) {
                    token = URLDecoder.decode(pair.substring(7), "UTF-8");
                }
            }
        }
        int version = mPolicyVersion;
        Integer seen = mSeen.put(token, version);
        int changed = seen != null && seen < version ? 1 : 0;
        String answer;
        try {
            answer = new JSONObject().put("result_code", 2000)
                    .put("result", new JSONObject().put("is_change", changed)).toString();
        } catch (Exception e) {
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        mAnswered.incrementAndGet();
    }
}
