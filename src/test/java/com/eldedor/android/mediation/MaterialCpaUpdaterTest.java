package com.eldedor.android.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldedor.android.mediation.api.UpdateCpaCallBack;
import com.eldedor.android.mediation.http.HttpCmd;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialCpaUpdaterTest {
    private HttpServer server;
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);

    private void serve(int status, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.offer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpCmd.SERVER_PROPERTY);
        server.stop(0);
    }

    private static BlockingQueue<String> answers(MaterialCpaUpdater updater, String pkg, int type) {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        updater.updateMaterialCpa(pkg, type, new UpdateCpaCallBack() {
            @Override
            public void onResponse(int code) {
                answers.offer("code " + code);
            }

            @Override
            public void onError(String msg) {
                answers.offer("error " + msg);
            }
        });
        return answers;
    }

    // part4 J6: the request carries its headers under hidden keys; resolved alike they are empty
    // header names, which HTTP refuses, so the update stops before the server: an error, no values.
    @Test
    public void hiddenHeaderNamesStopTheUpdate() throws Exception {
        serve(200, "{}");
        MaterialCpaUpdater updater = new MaterialCpaUpdater();
        assertEquals("error name is empty", answers(updater, "com.app", 109).poll(10, TimeUnit.SECONDS));
        assertNull(requests.poll(1, TimeUnit.SECONDS));
        assertEquals(0, updater.getMaterialEcpm("com.app", 109), 0);
        assertTrue(answers(updater, "", 109).poll(1, TimeUnit.SECONDS).startsWith("error"));
    }
}
