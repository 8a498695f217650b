/*
 * The fetch is asynchronous: fetchAdDuration returns at once, and the pref changes only when a
 * successful, readable answer arrives. Every failure is only logged and leaves the previously kept
 * text as it was.
 */
package com.daltedex.smartdialer.utils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.service.AdPlanService;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ad limit of this install: the server's ad durations, fetched in the background and kept as
 * their JSON text in the pref "ad_limit_duration".
 */
public class AdLimitUtil {

    private static final String TAG = "AdLimitUtil";
    private static final String KEY_AD_DURATION = "ad_limit_duration";

    public static void fetchAdDuration() {
        NetHandler.createService(AdPlanService.class)
                .getAdDuration(AccountUtil.getAuthToken())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-2xx answer or an empty body is logged with its status, and the
                        // earlier kept value stays in place.
                        if (!response.isSuccessful() || response.body() == null) {
                            TLog.w(TAG, "ad duration not fetched: http %d", response.code());
                            return;
                        }
                        try {
                            // string() reads the whole body; a read error is logged, and nothing
                            // is stored.
                            PrefUtil.setKey(KEY_AD_DURATION, response.body().string());
                        } catch (IOException e) {
                            TLog.w(TAG, "ad duration not fetched: %s", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is logged only, with no retry.
                        TLog.w(TAG, "ad duration not fetched: %s", t.getMessage());
                    }
                });
    }
}
