package com.daltedex.smartdialer.net.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the server time API of the app's server ({@code server.example}, outside), on
 * 127.0.0.1: GET /a/yellowpage_v3/time answers {"timestamp":"&lt;its clock in seconds&gt;"}.
 * {@code -Dhttp.host.server.example=127.0.0.1:port} (HttpClientWrapper) points the app at it.
 */
public class TimeServer {

    private final HttpServer mServer;
    private final AtomicInteger mAnswered = new AtomicInteger();
    private volatile long mNowSeconds = System.currentTimeMillis() / 1000;

    public TimeServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/a/yellowpage_v3/time", this::time);
        mServer.start();
    }

    /** The "host:port" to point the named host at. */
    public String address() {
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Sets the server's clock. */
    public void setNowSeconds(long seconds) {
        mNowSeconds = seconds;
    }

    public int answered() {
        return mAnswered.get();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void time(HttpExchange ex) throws IOException {
        byte[] bytes = ("{\"timestamp\":\"" + mNowSeconds + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        mAnswered.incrementAndGet();
    }
}
