/*
 * Runs UserConfigExampleKotlin with id 3 against a local HttpServer on a free port, reached
 * through the HttpCmd.SERVER_PROPERTY system property, and against a port where nothing answers.
 * update() reports whether a config was fetched and applied, and isReady follows it. The getters
 * show which fields came from the answer and which kept their annotation defaults. Each test
 * clears the property in finally so the next one sets its own server.
 */
package com.eldedor.android.mediation.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltedex.business.func.carrack.AdTestEnv;
import com.eldedor.android.mediation.http.HttpCmd;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    // the function config of the id fills the annotated fields; missing single values take
    // the annotation's default. The template key and the values key are hidden strings.
    @Test
    public void functionConfigFillsTheFields() throws Exception {
        AdTestEnv.start();
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets this body, which gives int_field 7, str_list a and b, and bool_field
            // true, and leaves out int_field2 and str_field2.
            byte[] bytes = ("{\"\":{\"int_field\":{\"\":[\"7\"]},\"str_list\":{\"\":[\"a\",\"b\"]},"
                    + "\"bool_field\":{\"\":[\"true\"]}}}").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            UserConfigExampleKotlin config = new UserConfigExampleKotlin(3);
            assertTrue(config.update());
            assertTrue(config.isReady());
            assertEquals(7, config.getIntField());
            // 10 and default come from the annotations of the fields missing from the answer.
            assertEquals(10, config.getIntField2());
            assertEquals("default", config.getStrField2());
            assertTrue(config.getBoolField());
            assertEquals(Arrays.asList("a", "b"), config.getStrList());
        } finally {
            System.clearProperty(HttpCmd.SERVER_PROPERTY);
            server.stop(0);
        }
    }

    // without an answer the config is not ready: a missing config does not count as got
    @Test
    public void noConfigIsNotReady() throws Exception {
        AdTestEnv.start();
        // Nothing is expected to listen on port 9 locally, so update gets no answer.
        System.setProperty(HttpCmd.SERVER_PROPERTY, "http://127.0.0.1:9");
        try {
            UserConfigExampleKotlin config = new UserConfigExampleKotlin(3);
            assertFalse(config.update());
            assertFalse(config.isReady());
            // Without an answer, int_field stays 0.
            assertEquals(0, config.getIntField());
        } finally {
            System.clearProperty(HttpCmd.SERVER_PROPERTY);
        }
    }
}
