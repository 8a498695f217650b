/*
 * Handles the asynchronous reply to the user-info submission. Failures and responses are logged
 * only when AntiAddictionManager reports ready. A successful HTTP response whose body carries
 * error code 0 marks the shared userInfo as submitted.
 */
package com.valvatec.game.antiaddiction.server

import android.util.Log
import com.eldedor.android.resource.ui.core.decodeBase64
import com.valvatec.game.antiaddiction.AntiAddictionManager
import com.tool.matrix_magicring.StringResolver
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AntiAddictionCallback : Callback<ServerResponse> {

    override fun onFailure(call: Call<ServerResponse>, t: Throwable) {
        if (AntiAddictionManager.isReady()) {
            Log.i(StringResolver.resolve(""), StringResolver.resolve("") + t.message)
            t.printStackTrace()
        }
    }

    override fun onResponse(call: Call<ServerResponse>, response: Response<ServerResponse>) {
        if (AntiAddictionManager.isReady()) {
            Log.i(StringResolver.resolve(""), StringResolver.resolve("") + response.isSuccessful + StringResolver.resolve("") + response.body() + StringResolver.resolve("") + response.body()?.data.decodeBase64())
        }

        // Both checks must pass: a null body, or a body without error_code (which keeps the
        // default -1), leaves submitted unchanged.
        if (response.isSuccessful && response.body()?.errorCode == 0) {
            AntiAddictionManager.userInfo.submitted = true
        }
    }
}
