package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;
import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's own API.
 */
public interface HostApiService {

    @GET("check_update_protocol")
    Observable<IncentiveInterfaceResponse<UpdatePolicyBean>> checkUpdateProtocol(@Query("_token") String token);
}
