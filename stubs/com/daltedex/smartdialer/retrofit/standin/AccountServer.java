package com.daltedex.smartdialer.retrofit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's account requests (outside), on 127.0.0.1. It holds accounts by
 * token: POST /cancel_account?_token=T files the cancellation of T's account (result_code 2000),
 * POST /host/nickname?_token=T&nickname=N renames it; an unknown or cancelled token gets
 * result_code 4001. {@code -Dbase.server=http://127.0.0.1:port/} (NetHandler) points the app at it.
 */
public class AccountServer {

    private final HttpServer mServer;
    private final Map<String, String> mNicknames = new ConcurrentHashMap<>();
    private final List<String> mCancelled = new CopyOnWriteArrayList<>();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();

    public AccountServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void addAccount(String token, String nickname) {
        mNicknames.put(token, nickname);
    }

    /** Tokens whose accounts have a cancellation filed. */
    public List<String> cancelled() {
        return mCancelled;
    }

    /** Paths of the requests answered. */
    public List<String> requests() {
        return mRequests;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        mRequests.add(path);
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String token = query.get("_token");
        boolean known = token != null && mNicknames.containsKey(token) && !mCancelled.contains(token);
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            if (!"POST".equals(ex.getRequestMethod())
                    || !("/cancel_account".equals(path) || "/host/nickname".equals(path))) {
                status = 404;
            } else if (!known) {
                answer.put("result_code", 4001).put("err_msg", "no such account");
            } else {
                if ("/cancel_account".equals(path)) {
                    mCancelled.add(token);
                } else {
                    mNicknames.put(token, query.get("nickname"));
                }
                answer.put("result_code", 2000);
            }
        } catch (Exception e) {
            status = 500;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
