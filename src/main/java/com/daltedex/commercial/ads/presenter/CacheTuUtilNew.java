/*
 * Keeps ad material warm by requesting it again and again for each configured tu. startCacheAll
 * reads a JSON config from EzalterClient and registers each tu with the mediation manager by ad
 * type. It files each tu in a per-type set and in sCacheTuList, then a staggered timer starts
 * per-tu timers through startCacheTu in batches. Each per-tu timer calls requestCacheAd every
 * getInterval(tu) minutes, and each request is gated on the ad switch, the network and carrack's
 * permission. All state is static and shared; EmbededAdPresenter reads sEmbededTuList and calls
 * startCacheTu to restart a tu's timer after it has shown an ad.
 */
package com.daltedex.commercial.ads.presenter;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.ezalter.EzalterClient;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class CacheTuUtilNew {
    public static final String TAG = StringResolver.decrypt("");

    /**
     * These match the adType values in the config; an entry with any other adType matches no case,
     * so it is neither registered nor cached.
     */
    public static final int AD_INCENTIVE = 0;
    public static final int AD_EMBEDED = 1;
    public static final int AD_FULLSCREEN = 2;
    public static final int AD_POPUP = 3;


    /**
     * Filled only by startCacheAll and never cleared; getInterval and the presenters look tus up
     * here to find their category.
     */
    public static HashSet<Integer> sRewardTuList = new HashSet<Integer>();
    public static HashSet<Integer> sPopupTuList = new HashSet<Integer>();
    public static HashSet<Integer> sFullScreenTuList = new HashSet<Integer>();
    public static HashSet<Integer> sEmbededTuList = new HashSet<Integer>();
    /**
     * Seeded with one fixed tu that is appended to sCacheTuList after the config loads. It gets
     * cached without appearing in the config, and no config key changes its interval.
     */
    public static HashSet<Integer> sSpecialNagaList = new HashSet<Integer>();
    static {
        sSpecialNagaList.add(119084);
    }

    /**
     * The order here sets the staggered start order; sCurIndex walks it from 0.
     */
    public static ArrayList<Integer> sCacheTuList = new ArrayList<Integer>();
    private static CompositeSubscription sCompositeSubscription;
    /**
     * Holds the latest timer for each tu, so startCacheTu can drop the previous timer before
     * starting a new one.
     */
    private static Map<Integer, Subscription> sRunningSubscription = new HashMap<Integer, Subscription>();
    private static Subscription sRequstSubscription;
    private static boolean sIsInited = false;
    //N分钟
    private static int sRewardInterval = 25;
    /**
     * Per-category intervals in minutes, which the config may override. A value of 0 or less makes
     * startCacheTu start no timer for tus of that category.
     */
    private static int sEmbededInterval = 15;
    private static int sFullscreenInterval = 25;
    private static int sPopupInterval = 25;
    private static int sSpecialNagaInterval = 25;

    /**
     * Batch size for the staggered start. Each tick starts at most this many tu timers, and a
     * value of 0 or less starts none because the loop body never runs.
     */
    private static int sMaxRequestCount = 4;

    //间隔M分钟的时候
    private static int sRequestCountInterval = 5;

    /**
     * Index of the next tu in sCacheTuList to start; it is reset to 0 when init succeeds.
     */
    private static int sCurIndex = 0;


    /**
     * Sets are checked in a fixed order and the first match wins. A tu in both the embedded and
     * popup sets gets 15, the embedded default, and a tu in no set falls back to the reward
     * interval.
     */
    private static int getInterval(int tu) {
        if (sRewardTuList.contains(tu)) {
            return sRewardInterval;
        } else if (sEmbededTuList.contains(tu)) {
            return sEmbededInterval;
        } else if (sFullScreenTuList.contains(tu)) {
            return sFullscreenInterval;
        } else if (sPopupTuList.contains(tu)) {
            return sPopupInterval;
        } else if (sSpecialNagaList.contains(tu)) {
            return sSpecialNagaInterval;
        }
        return sRewardInterval;
    }


    private static void requestCacheAd(final int tu) {
        TLog.i(TAG, String.format(StringResolver.decrypt(""), tu));
        // A tu of 0 is ignored. A closed ad switch returns silently, while a missing network is
        // logged first.
        if (tu == 0) {
            return;
        }

        if (!AdUtils.isAdOpen()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            TLog.i(TAG, String.format(StringResolver.decrypt(""), tu));
            return;
        }
        // When requests aren't allowed this only logs; no retry is scheduled here, and the tu's
        // own timer tries again on its next tick.
        if (bbase.carrack().allowRequestMaterial()) {
            bbase.carrack().requestMaterialBySourceName(tu, new LoadMaterialCallBack() {
                @Override public void onFailed() {
                    TLog.i(StringResolver.decrypt(""), String.format(StringResolver.decrypt(""), tu));
                }

                @Override public void onFinished() {
                    TLog.i(StringResolver.decrypt(""), String.format(StringResolver.decrypt(""), tu));
                }
            }, null);
        } else {
            TLog.i(TAG, String.format(StringResolver.decrypt(""), tu));
        }
    }

    // 按品类控制阈值
    public static synchronized void startCacheAll() {
        // sIsInited is set only once at least one tu has loaded, so a failed or empty config load
        // doesn't block later calls.
        if (sIsInited) {
            TLog.i(TAG, StringResolver.decrypt(""));
            return;
        }

        // Any failure here, such as bad JSON or a missing int key, is caught. Tus added before the
        // failure stay in the lists, and any interval keys after it keep their defaults.
        try {
            String value = EzalterClient.getInstance().getParamValue(StringResolver.decrypt(""), "");
            JSONObject js = new JSONObject(value);
            TLog.i(TAG, StringResolver.decrypt("") + js.toString());
            // The interval and batch keys are read only when the tu list key exists.
            if (js.has(StringResolver.decrypt(""))) {
                JSONArray list = js.getJSONArray(StringResolver.decrypt(""));
                for (int i = 0, len = list.length(); i < len; i++) {
                    JSONObject val = list.getJSONObject(i);
                    int tu = val.getInt(StringResolver.decrypt(""));
                    int adType = val.getInt(StringResolver.decrypt(""));
                    switch (adType) {
                        case AD_INCENTIVE:
                            bbase.carrack().getMediationManager().createIncentiveSource(tu);
                            sRewardTuList.add(tu);
                            sCacheTuList.add(tu);
                            break;
                        case AD_EMBEDED:
                            bbase.carrack().getMediationManager().createEmbeddedSource(tu, 1);
                            sEmbededTuList.add(tu);
                            sCacheTuList.add(tu);
                            break;
                        case AD_FULLSCREEN:
                            bbase.carrack().getMediationManager().createPopupSource(tu);
                            sFullScreenTuList.add(tu);
                            sCacheTuList.add(tu);
                            break;
                        case AD_POPUP:
                            bbase.carrack().getMediationManager().createPopupSource(tu);
                            sPopupTuList.add(tu);
                            sCacheTuList.add(tu);
                            break;
                    }
                }

                if (js.has(StringResolver.decrypt(""))) {
                    sRewardInterval = js.getInt(StringResolver.decrypt(""));
                }

                if (js.has(StringResolver.decrypt(""))) {
                    sEmbededInterval = js.getInt(StringResolver.decrypt(""));
                }

                if (js.has(StringResolver.decrypt(""))) {
                    sFullscreenInterval = js.getInt(StringResolver.decrypt(""));
                }

                if (js.has(StringResolver.decrypt(""))) {
                    sPopupInterval = js.getInt(StringResolver.decrypt(""));
                }

                if (js.has(StringResolver.decrypt(""))) {
                    sMaxRequestCount = js.getInt(StringResolver.decrypt(""));
                }

                if (js.has(StringResolver.decrypt(""))) {
                    sRequestCountInterval = js.getInt(StringResolver.decrypt(""));
                }

            }
        } catch (Exception e) {
            TLog.e(TAG, StringResolver.decrypt("") + e.getMessage());
            e.printStackTrace();
        }
        // The special tus are appended only after this check, so they alone never start caching.
        if (sCacheTuList.size() > 0) {
            sIsInited = true;
            sCurIndex = 0;
            sCacheTuList.addAll(sSpecialNagaList);
            // interval(0, …) fires at once and then every sRequestCountInterval minutes. With 10
            // tus and a batch of 4, ticks at 0, 5 and 10 minutes start indices 0–3, 4–7 and 8–9.
            // The last tick sees sCurIndex reach 10 and unsubscribes this timer.
            sRequstSubscription = Observable.interval(0, sRequestCountInterval, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            TLog.i(StringResolver.decrypt(""), StringResolver.decrypt(""));
                            for (int i = 0; i < sMaxRequestCount; i++) {
                                TLog.i(StringResolver.decrypt(""), StringResolver.decrypt("") + sCurIndex);
                                if (sCurIndex < sCacheTuList.size()) {
                                    startCacheTu(sCacheTuList.get(sCurIndex));
                                    sCurIndex++;
                                    // The batch ends when sCurIndex reaches a multiple of the
                                    // batch size or the end of the list, so each tick continues
                                    // from where the previous one stopped.
                                    if (sCurIndex % sMaxRequestCount == 0 || sCurIndex >= sCacheTuList.size()) {
                                        if (sCurIndex >= sCacheTuList.size()) {
                                            sRequstSubscription.unsubscribe();
                                        }
                                        break;
                                    }
                                }
                            }
                            TLog.i(StringResolver.decrypt(""), StringResolver.decrypt(""));
                        }
                    });
        } else {
            // With no tu loaded, the whole method runs again after 5000 ms on the UI thread, and
            // keeps retrying until a config yields at least one tu.
            TLog.i(TAG, StringResolver.decrypt(""));
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    startCacheAll();
                }
            }, 5000);
        }

    }

    //规定时间后再重新走一遍逻辑
    public static synchronized void startCacheTu(final int targetTu) {
        // Restarting is done by replacing the tu's timer. CompositeSubscription.remove
        // unsubscribes the old timer, and the new one fires at once, so a call right after an ad
        // shows requests fresh material immediately.
        TLog.w(TAG, StringResolver.decrypt(""), targetTu);
        //先把前面的给unsubscribe掉
        if (sCompositeSubscription != null) {
            if (sRunningSubscription.containsKey(targetTu)) {
                Subscription subscription = sRunningSubscription.get(targetTu);
                if (subscription != null) {
                    sCompositeSubscription.remove(subscription);
                }
            }
        } else {
            // Created lazily on the first call; until then there is nothing to cancel.
            sCompositeSubscription = new CompositeSubscription();
        }
        final int interval = getInterval(targetTu);
        TLog.i(TAG, StringResolver.decrypt("") + targetTu + StringResolver.decrypt("") + interval);
        //interval大于0的时候才继续进行循环
        if (interval > 0) {
            Subscription subscription = Observable.interval(0, interval, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Long aLong) {
                            TLog.i(StringResolver.decrypt(""), StringResolver.decrypt("") + targetTu);
                            requestCacheAd(targetTu);
                        }
                    });
            // The timer is kept in both the composite and the per-tu map, so a later call for the
            // same tu can find it and cancel it.
            sCompositeSubscription.add(subscription);
            sRunningSubscription.put(targetTu, subscription);
        }

    }

}
