package com.daltedex.ezalter.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Ezalter experiment server (outside), on 127.0.0.1. Experiments are defined on it
 * (diversion -> experiment -> groups of parameters); POST /ezalter/diversion and /ezalter/token put
 * the requesting identifier in a group of each requested diversion's experiment (by a hash of
 * identifier and experiment) and answer those groups. /ezalter/token also records the token.
 * Each answered request is printed with its answer.
 */
public class EzalterServer {

    private final HttpServer mServer;
    private final Map<String, Object[]> mExperiments = new ConcurrentHashMap<>();
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();

    public EzalterServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/ezalter/", this::handle);
        mServer.start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Each group is a JSON object of parameters. */
    public void addExperiment(String div, String experiment, JSONObject... groups) {
        mExperiments.put(div, new Object[]{experiment, groups});
    }

    /** identifier -> last token it reported. */
    public Map<String, String> tokens() {
        return mTokens;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String answer;
        String from = "";
        try {
            JSONObject req = new JSONObject(read(ex.getRequestBody()));
            String identifier = req.getString("identifier");
            from = " identifier=" + identifier;
            if (ex.getRequestURI().getPath().endsWith("/token")) {
                mTokens.put(identifier, req.getString("token"));
                from += " token=" + req.getString("token");
            }
            JSONArray out = new JSONArray();
            JSONArray divs = req.getJSONArray("divs");
            for (int i = 0; i < divs.length(); i++) {
                Object[] exp = mExperiments.get(divs.getString(i));
                if (exp == null) {
                    continue;
                }
                JSONObject[] groups = (JSONObject[]) exp[1];
                int group = Math.floorMod((identifier + "/" + exp[0]).hashCode(), groups.length);
                out.put(new JSONObject().put("div", divs.getString(i)).put("experiment", exp[0])
                        .put("group", String.valueOf(group)).put("params", groups[group]));
            }
            answer = new JSONObject().put("experiments", out).toString();
        } catch (Exception e) {
            code = 400;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        System.out.println("[ezalter server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + from + " -> " + answer);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }
}
