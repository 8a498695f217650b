package com.daltedex.smartdialer.retrofit.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad settings of the app's server for this install (token) and build (channel).
 */
public interface AdPlanService {

    @GET("a/yellowpage_v3/ad_plan")
    Call<ResponseBody> getAdPlan(@Query("_token") String token, @Query("channel_code") String channelCode);

    @GET("a/yellowpage_v3/ad_duration")
    Call<ResponseBody> getAdDuration(@Query("_token") String token);
}
