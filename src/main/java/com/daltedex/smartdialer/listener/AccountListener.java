/*
 * Pushes each new account token to everything that depends on it. Different non-empty tokens are
 * saved to bbase. The token is also written to a private file, forwarded to the stat recorders,
 * and passed to the Ezalter and EzUpgrade clients. Around these steps it triggers ad-plan and
 * channel checks and schedules two delayed experiment refreshes on IO threads. Caller-show caching
 * starts only when an account auth token already exists. Every step runs synchronously on the
 * calling thread except the two refreshes.
 */
package com.daltedex.smartdialer.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.business.bbase;
import com.daltedex.commercial.ads.presenter.CacheTuUtilNew;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.IAccountListener;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.ezdist.EzUpgradeClient;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.retrofit.AdPlanManager;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.AdLimitUtil;
import com.daltedex.smartdialer.utils.ExternalStorage;
import com.daltedex.smartdialer.utils.ManifestMetaInfoUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public class AccountListener extends IAccountListener {
    public static final String TAG = "AccountListener";

    /**
     * Records the app's targetSdkVersion and a fixed "1" flag under one stat path, then asks for
     * an immediate send instead of waiting for a batch. It runs once per token update.
     */
    private static void addUsage() {
        Map<String, Object> map = new HashMap<>();
        map.put("key_target_api", String.valueOf(TPApplication.getAppContext().getApplicationInfo().targetSdkVersion));
        map.put("key_ots_control", "1");
        StatRecorder.record("path_matrix_callershow", map);
        StatRecorder.realTimeSend();
    }

    @Override
    public void onTokenUpdate(String token) {
        TLog.i(TAG, "token updated");
        String originToken = bbase.getToken();
        // A null or empty token, or one equal to the stored value, leaves bbase untouched, so the
        // previous token survives a blank update.
        if (!TextUtils.isEmpty(token) && (!TextUtils.equals(token, originToken))) {
            Log.i(TAG, "login or logout suc, update token to bbase");
            bbase.setToken(token);
        }
        // Stores the wall-clock time in milliseconds of the latest token update.
        PrefUtil.setKey("key_activate_token_undate", System.currentTimeMillis());
        // The preference flag persists, so updateAdPlan runs only on the first token update of the
        // install, while checkChannel runs on every update.
        if (!PrefUtil.getKeyBoolean("update_adplan_first", false)) {
            PrefUtil.setKey("update_adplan_first", true);
            AdPlanManager.updateAdPlan();
        }
        AdPlanManager.checkChannel();
        try {
            // The write is gated on external storage being available, but the file goes to the
            // directory returned by getDir. Opening with append=false overwrites uni.txt, so it
            // holds only the latest token. Any failure here, including a null token reaching
            // write, is dropped so the later steps still run.
            if (ExternalStorage.isSdcardEnable()) {
                // The token stays in the app's private storage, out of other apps' reach.
                File dir = TPApplication.getAppContext().getDir("sequence", Context.MODE_PRIVATE);
                if (dir != null) {
                    File file = new File(dir, "uni.txt");
                    try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(file.getAbsolutePath(), false)))) {
                        writer.write(token);
                        writer.flush();
                    }
                }
            }
        } catch (Exception e) {
        }
        // One Runnable is queued twice, at 5000 ms and 15000 ms, so the experiment result is
        // force-refreshed twice after each token update.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Controller.getInst().forceUpdateExperimentResult();
                return;
            }
        };
        BackgroundExecutor.execute(runnable, 5000L, BackgroundExecutor.ThreadType.IO);
        BackgroundExecutor.execute(runnable, 15000L, BackgroundExecutor.ThreadType.IO);
        AdLimitUtil.fetchAdDuration();

        addUsage();

        // Any stored value other than "new" selects ActivateType.UPGRADE at the Ezalter call
        // below. A missing preference counts as "new".
        String activate_type = PrefUtil.getKeyString("activate_type", "new");

        // The try keeps a failure in building or recording this event from stopping the token
        // hand-off to the Ezalter and EzUpgrade clients.
        try {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("token", token);
            eventMap.put("ProcessId", android.os.Process.myPid());
            eventMap.put("ad_gate_version", ManifestMetaInfoUtil.getAdGateVersion(TPApplication.getAppContext()));
            LotteryStatRecorder.recordEvent("path_ezsdk_trigger_token_update", "record_token_account", eventMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EzalterClient.getInstance().triggerTokenUpdate(token, EzalterClient.ActivateRegion.CN,
                TextUtils.equals(activate_type, "new") ? EzalterClient.ActivateType.NEW : EzalterClient.ActivateType.UPGRADE);
        EzUpgradeClient.INSTANCE.setToken(token);

        // This check looks at the account auth token from AccountUtil, not the token argument, so
        // caching can start even after an empty update.
        if (!TextUtils.isEmpty(AccountUtil.getAuthToken())) {
            CacheTuUtilNew.startCacheAll();
        }
    }
}
