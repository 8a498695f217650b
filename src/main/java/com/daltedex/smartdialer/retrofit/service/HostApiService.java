package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;
import com.google.gson.JsonArray;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's own API.
 */
public interface HostApiService {

    @GET("check_update_protocol")
    Observable<IncentiveInterfaceResponse<UpdatePolicyBean>> checkUpdateProtocol(@Query("_token") String token);

    /**
     * The versions above this one for the channel: a JSON array of {version, type, title, date, url, content}.
     */
    @GET("check_app_update")
    Observable<IncentiveInterfaceResponse<JsonArray>> checkAppUpdate(@Query("version_code") int versionCode,
                                                                     @Query("channel_code") String channelCode);
}
