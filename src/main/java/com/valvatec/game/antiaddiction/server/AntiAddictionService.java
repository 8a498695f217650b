/*
 * Retrofit endpoints of the anti-addiction server, relative to its base URL. Only user returns a
 * Call: it posts a RequestPayload wrapping UserInfo and yields a ServerResponse.
 */
package com.valvatec.game.antiaddiction.server;

import com.valvatec.game.antiaddiction.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AntiAddictionService {
    @GET("game/addiction/sync")
    void sync();

    @POST("game/addiction/user")
    Call<ServerResponse> user(@Body RequestPayload<UserInfo> payload);

    @POST("game/addiction/record")
    void record();
}
