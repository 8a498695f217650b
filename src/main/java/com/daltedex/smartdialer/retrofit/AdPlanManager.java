package com.daltedex.smartdialer.retrofit;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.service.AdPlanService;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ad plan: the server's ad settings for this install and channel, fetched in the background
 * and kept as its JSON text in the pref "ad_plan" for the ad code to read.
 */
public class AdPlanManager {

    private static final String TAG = "AdPlanManager";
    public static final String KEY_AD_PLAN = "ad_plan";
    private static final String KEY_AD_PLAN_CHANNEL = "ad_plan_channel";

    public static void updateAdPlan() {
        final String channel = ChannelCodeUtils.getChannelCode(bbase.app());
        NetHandler.createService(AdPlanService.class)
                .getAdPlan(AccountUtil.getAuthToken(), channel)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            TLog.w(TAG, "ad plan not updated: http %d", response.code());
                            return;
                        }
                        try {
                            PrefUtil.setKey(KEY_AD_PLAN, response.body().string());
                            PrefUtil.setKey(KEY_AD_PLAN_CHANNEL, channel);
                        } catch (IOException e) {
                            TLog.w(TAG, "ad plan not updated: %s", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        TLog.w(TAG, "ad plan not updated: %s", t.getMessage());
                    }
                });
    }

    /**
     * A plan fetched for another channel (the app was replaced by another channel's build) is
     * fetched again.
     */
    public static void checkChannel() {
        String planChannel = PrefUtil.getKeyString(KEY_AD_PLAN_CHANNEL, null);
        if (planChannel != null && !TextUtils.equals(planChannel, ChannelCodeUtils.getChannelCode(bbase.app()))) {
            updateAdPlan();
        }
    }
}
