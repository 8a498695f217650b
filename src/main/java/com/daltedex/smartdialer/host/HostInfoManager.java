/*
 * Singleton that wraps the app server's nickname endpoint. Each call builds the Retrofit service
 * through NetHandler and returns an RxJava Observable of the server's response, with the signed-in
 * user's token attached.
 */
package com.daltedex.smartdialer.host;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The host's (the signed-in user's) profile on the app server.
 */
public class HostInfoManager {

    interface HostInfoService {
        /**
         * POST with the token and the nickname as query parameters, not in a body, so both go into
         * the request URL.
         */
        @POST("host/nickname")
        Observable<IncentiveInterfaceResponse<Object>> changeNickName(@Query("_token") String token,
                                                                      @Query("nickname") String nickname);
    }

    private static final HostInfoManager sInstance = new HostInfoManager();

    public static HostInfoManager getInstance() {
        return sInstance;
    }

    public Observable<IncentiveInterfaceResponse<Object>> changeHostNickName(String nickname) {
        // A new service is created on every call, and the token is read at that moment.
        return NetHandler.createService(HostInfoService.class).changeNickName(AccountUtil.getAuthToken(), nickname);
    }
}
