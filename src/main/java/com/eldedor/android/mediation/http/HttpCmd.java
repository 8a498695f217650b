package com.eldedor.android.mediation.http;

/**
 * Requests to the mediation server. The server is read from the system property
 * {@value #SERVER_PROPERTY}; this machine when it is unset.
 */
public enum HttpCmd {
    GET_ADVERTISER_INFO("/mediation/advertiser_info"),
    GET_FUNCTION_CONFIG("/mediation/function_config");

    public static final String SERVER_PROPERTY = "mediation.server";
    private final String path;

    HttpCmd(String path) {
        this.path = path;
    }

    public String getUrl() {
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1") + path;
    }
}
