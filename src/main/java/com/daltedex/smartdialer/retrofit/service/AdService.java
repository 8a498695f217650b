package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app server's account requests.
 */
public interface AdService {

    /**
     * Asks the server to cancel the account of this token; result_code 2000 when accepted.
     */
    @POST("cancel_account")
    Observable<IncentiveInterfaceResponse<Object>> cancelAccount(@Query("_token") String token);
}
