/*
 * Collects the host app's request settings through a chaining builder whose setters each store one
 * value and return the builder; its package-private fields stay false, null or 0 when never set.
 */
package com.daltedex.dialer.base.baseutil.net;

/**
 * Request settings of the host app, handed to the base library through its builder.
 */
public class RequestConfig {

    public static class RequestConfigBuilder {
        boolean isDebugServer;
        /**
         * Kept apart from isDebugServer; setting one does not set the other.
         */
        boolean isAdDebugServer;
        String debugServer;
        /**
         * Stored as given with no range check; it is 0 when never set.
         */
        int debugPort;
        boolean supportGzip;
        String webviewUserAgent;

        public RequestConfigBuilder isDebugServer(boolean isDebugServer) {
            this.isDebugServer = isDebugServer;
            return this;
        }

        public RequestConfigBuilder isAdDebugServer(boolean isAdDebugServer) {
            this.isAdDebugServer = isAdDebugServer;
            return this;
        }

        public RequestConfigBuilder debugServer(String debugServer) {
            this.debugServer = debugServer;
            return this;
        }

        public RequestConfigBuilder debugPort(int debugPort) {
            this.debugPort = debugPort;
            return this;
        }

        public RequestConfigBuilder supportGzip(boolean supportGzip) {
            this.supportGzip = supportGzip;
            return this;
        }

        public RequestConfigBuilder webviewUserAgent(String webviewUserAgent) {
            this.webviewUserAgent = webviewUserAgent;
            return this;
        }
    }
}
