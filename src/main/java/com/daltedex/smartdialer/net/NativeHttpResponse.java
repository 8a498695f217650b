package com.daltedex.smartdialer.net;

/**
 * The answer to a {@link HttpClientWrapper} request.
 */
public class NativeHttpResponse {
    public final String body;

    public NativeHttpResponse(String body) {
        this.body = body;
    }
}
