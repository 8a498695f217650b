/*
 * Sends the player's name and ID card number to the configured server using Retrofit with Gson
 * conversion and an OkHttp client that adds TokenHeaderInterceptor. submitUserInfo checks the
 * config first and builds a UserInfo whose gender comes from the ID card. It wraps that in a
 * RequestPayload and enqueues the call, so AntiAddictionCallback records the outcome off the
 * calling thread.
 */
package com.valvatec.game.antiaddiction.server

import android.util.Log
import com.valvatec.game.antiaddiction.AntiAddictionManager
import com.valvatec.game.antiaddiction.IdCardValidator
import com.valvatec.game.antiaddiction.UserInfo
import com.valvatec.game.antiaddiction.utils.GsonHolder
import com.tool.matrix_magicring.StringResolver
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object AntiAddictionClient {

    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(TokenHeaderInterceptor.INSTANCE)
            .build()
    }

    /**
     * Built lazily on first use, so serverAddress is read once and later config changes do not
     * change the base URL.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AntiAddictionManager.config.serverAddress)
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .client(okHttpClient)
            .build()
    }

    private fun isServerConfigMissing(): Boolean {
        return AntiAddictionManager.config.serverAddress.isEmpty()
                || AntiAddictionManager.config.token.isNullOrEmpty()
    }

    fun submitUserInfo(name: String, idCard: String) {
        // Returning here sends no request and also means retrofit is never built while the address
        // is empty.
        if (isServerConfigMissing()) {
            if (AntiAddictionManager.isReady()) {
                Log.w(StringResolver.resolve(""), StringResolver.resolve(""))
            }
            return
        }
        val antiAddictionService = retrofit.create(AntiAddictionService::class.java)
        val userInfo = UserInfo(
            name,
            idCard,
            IdCardValidator.INSTANCE.getGender(idCard).name
        )
        val call = antiAddictionService.user(RequestPayload(userInfo))
        call.enqueue(AntiAddictionCallback())
    }
}
