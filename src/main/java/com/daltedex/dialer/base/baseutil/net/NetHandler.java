package com.daltedex.dialer.base.baseutil.net;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the app's own server. The code names no server: the system
 * property {@code base.server} gives its URL, this machine when unset. Its client carries the host
 * adapter's own interceptor.
 */
public class NetHandler {

    private static Retrofit sRetrofit;

    public static void init() {
        sRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("base.server", "http://127.0.0.1/"))
                .client(new OkHttpClient.Builder()
                        .addInterceptor(BaseUtil.getAdapter().getSelfInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service) {
        return sRetrofit.create(service);
    }
}
