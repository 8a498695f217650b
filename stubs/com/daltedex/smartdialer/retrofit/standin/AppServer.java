package com.daltedex.smartdialer.retrofit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own server (outside), on 127.0.0.1: it answers every request the app sends
 * through NetHandler, which {@code -Dbase.server=http://127.0.0.1:port/} points at it. Each answered
 * request is printed with its answer.
 * <ul>
 * <li>POST /activate?identifier=I: device activation, a sign-in-like service kept plain. It issues one
 * token per identifier (the same identifier gets the same token) and knows the token as an account.</li>
 * <li>GET /check_update_protocol?_token=T: is_change 1 when the privacy policy has a newer version
 * than the one T was last answered with; it remembers the version it answers with.</li>
 * <li>POST /cancel_account?_token=T files the cancellation of T's account; POST
 * /host/nickname?_token=T&amp;nickname=N renames it. An unknown or cancelled token gets result_code 4001.</li>
 * <li>GET /a/yellowpage_v3/ad_plan and /ad_duration: the ad service, plain: the default plan, every
 * switch off, and no durations.</li>
 * <li>GET /check_app_update?version_code=V&amp;channel_code=C: the published versions above V, as the
 * update screen lists them; each one's APK is served at its url, /apk/&lt;version&gt;.apk. Nothing is
 * published until {@link #publishVersion} is called.</li>
 * </ul>
 */
public class AppServer {

    private final HttpServer mServer;
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();
    private final Map<String, String> mNicknames = new ConcurrentHashMap<>();
    private final List<String> mCancelled = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> mSeen = new ConcurrentHashMap<>();
    private volatile int mPolicyVersion = 1;
    private final Map<Integer, JSONObject> mVersions = new ConcurrentSkipListMap<>();
    private final Map<Integer, byte[]> mApks = new ConcurrentHashMap<>();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();

    public AppServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** The token of this identifier's account, issued at its first activation. */
    public String tokenFor(String identifier) {
        return mTokens.computeIfAbsent(identifier, id -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            mNicknames.put(token, "");
            return token;
        });
    }

    /** Tokens whose accounts have a cancellation filed. */
    public List<String> cancelled() {
        return mCancelled;
    }

    /** The requests answered, each as "METHOD /path?query (X-Requested-With)". */
    public List<String> requests() {
        return mRequests;
    }

    /** A new version of the privacy policy is published. */
    public void publishPolicy() {
        mPolicyVersion++;
    }

    /** A new version of the app is published: content maps each numbered line ("1", "2*") to its text. */
    public void publishVersion(int versionCode, String title, JSONObject content, byte[] apk) throws Exception {
        mVersions.put(versionCode, new JSONObject().put("version", versionCode).put("type", "release")
                .put("title", title).put("date", LocalDate.now().toString())
                .put("url", url() + "apk/" + versionCode + ".apk").put("content", content));
        mApks.put(versionCode, apk);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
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
        String token = query.getOrDefault("_token", "");
        boolean known = mNicknames.containsKey(token) && !mCancelled.contains(token);
        int status = 200;
        byte[] bytes;
        String printed;
        try {
            JSONObject answer = new JSONObject().put("result_code", 2000);
            if ("/activate".equals(path)) {
                answer.put("result", new JSONObject().put("token", tokenFor(query.get("identifier"))));
            } else if ("/check_update_protocol".equals(path)) {
                int version = mPolicyVersion;
                Integer seen = mSeen.put(token, version);
                answer.put("result", new JSONObject().put("is_change", seen != null && seen < version ? 1 : 0));
            } else if ("/cancel_account".equals(path) || "/host/nickname".equals(path)) {
                if (!known) {
                    answer.put("result_code", 4001).put("err_msg", "no such account");
                } else if ("/cancel_account".equals(path)) {
                    mCancelled.add(token);
                } else {
                    mNicknames.put(token, query.get("nickname"));
                }
            } else if ("/a/yellowpage_v3/ad_plan".equals(path)) {
                answer.put("roi_strategy", false).put("feeds_close_visible", false);
            } else if ("/a/yellowpage_v3/ad_duration".equals(path)) {
                answer.put("result", new JSONArray());
            } else if ("/check_app_update".equals(path)) {
                JSONArray newer = new JSONArray();
                int asked = Integer.parseInt(query.get("version_code"));
                for (Map.Entry<Integer, JSONObject> version : mVersions.entrySet()) {
                    if (version.getKey() > asked) {
                        newer.put(version.getValue());
                    }
                }
                answer.put("result", newer);
            } else {
                answer = null;
            }
            if (answer != null) {
                printed = answer.toString();
                bytes = printed.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                bytes = path.startsWith("/apk/") ? mApks.get(Integer.parseInt(path.substring(5).replace(".apk", ""))) : null;
                if (bytes == null) {
                    status = 404;
                    bytes = new byte[0];
                }
                printed = status + ", " + bytes.length + " bytes";
            }
        } catch (Exception e) {
            status = 500;
            printed = String.valueOf(e);
            bytes = printed.getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        String request = ex.getRequestMethod() + " " + ex.getRequestURI() + " ("
                + ex.getRequestHeaders().getFirst("X-Requested-With") + ")";
        System.out.println("[app server] " + request + " -> " + printed);
        mRequests.add(request);
    }
}
