/*
 * OkHttp interceptor that adds an authorization-style header to every outgoing request. The header
 * value is a resolved prefix plus the token from AntiAddictionManager's config.
 */
package com.valvatec.game.antiaddiction.server;

import com.valvatec.game.antiaddiction.AntiAddictionManager;
import com.tool.matrix_magicring.StringResolver;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class TokenHeaderInterceptor implements Interceptor {

    public static final TokenHeaderInterceptor INSTANCE = new TokenHeaderInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The token is read again for each request, so a changed config takes effect at once. The
        // config must be set before the first call.
        Request request = chain.request().newBuilder().addHeader(StringResolver.resolve(""), StringResolver.resolve("") + AntiAddictionManager.INSTANCE.getConfig().getToken()).build();
        return chain.proceed(request);
    }
}
