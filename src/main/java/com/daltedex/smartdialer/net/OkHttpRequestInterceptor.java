package com.daltedex.smartdialer.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's own interceptor in the base library's HTTP client: names the app in each request.
 */
public class OkHttpRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-Requested-With", "com.tool.matrix_magicring")
                .build();
        return chain.proceed(request);
    }
}
