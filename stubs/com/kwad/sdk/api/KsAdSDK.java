/*
 * Stand-in for the Kuaishou ad SDK (outside code): init and the load manager. It loads no ad from
 * anywhere; each request is answered on the main thread through the listener the code passes: an
 * invalid placement (posId <= 0) gets an error (no fill), any other gets ad objects without content
 * whose views the code can attach (StandInAds).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsAdSDK {
    static final int ERROR_POS_ID = 40003;
    private static KsLoadManager sLoadManager;

    public static boolean init(Context context, SdkConfig config) {
        if (context == null || config == null || config.appId == null || config.appId.isEmpty()) {
            return false;
        }
        sLoadManager = new LoadManager(new Handler(Looper.getMainLooper()));
        return true;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }

    private static class LoadManager implements KsLoadManager {
        private final Handler handler;

        LoadManager(Handler handler) {
            this.handler = handler;
        }

        private static <T> List<T> fill(KsScene scene, java.util.function.Supplier<T> ad) {
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(ad.get());
            }
            return Collections.unmodifiableList(ads);
        }

        /** Answers on the main thread: an error for an invalid placement, else the load. */
        private void answer(KsScene scene, java.util.function.BiConsumer<Integer, String> error, Runnable load) {
            handler.post(() -> {
                if (scene.posId <= 0) {
                    error.accept(ERROR_POS_ID, "invalid posId");
                } else {
                    load.run();
                }
            });
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            answer(scene, listener::onError, () -> listener.onNativeAdLoad(fill(scene, StandInAds.NativeAd::new)));
        }

        @Override
        public void loadFeedAd(KsScene scene, FeedAdListener listener) {
            answer(scene, listener::onError, () -> listener.onFeedAdLoad(fill(scene, StandInAds.FeedAd::new)));
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            answer(scene, listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new StandInAds.FullScreenVideoAd(handler)));
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            answer(scene, listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onRewardVideoAdLoad(Collections.singletonList(new StandInAds.RewardVideoAd(handler)));
            });
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            answer(scene, listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new StandInAds.SplashAd());
            });
        }
    }
}
