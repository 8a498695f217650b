/*
 * Stand-in for the Kuaishou ad SDK (outside code): the ad objects the stand-in load manager hands
 * out. They carry no content (no texts, images or video); their views can be attached, a click on
 * a view reports a click, an attached view reports a show, and a shown video plays to its end and
 * closes at once.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

final class StandInAds {
    private StandInAds() {
    }

    static final class NativeAd implements KsNativeAd {
        /**
         * The listener is dropped, so it never gets a download state; the real SDK reports an app
         * ad's download progress through it.
         */
        @Override
        public void setDownloadListener(KsAppDownloadListener listener) {
        }

        @Override
        public String getAppIconUrl() {
            return null;
        }

        @Override
        public String getActionDescription() {
            return "";
        }

        @Override
        public String getAppName() {
            return null;
        }

        @Override
        public String getAdDescription() {
            return "";
        }

        @Override
        public Bitmap getSdkLogo() {
            return null;
        }

        @Override
        public KsImage getVideoCoverImage() {
            return null;
        }

        @Override
        public List<KsImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getMaterialType() {
            return 0;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public View getVideoView(Context context, boolean autoPlay) {
            return null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            container.post(() -> listener.onAdShow(this));
        }
    }

    static final class FeedAd implements KsFeedAd {
        private View view;
        private AdInteractionListener listener;

        @Override
        public View getFeedView(Context context) {
            if (view == null) {
                view = new FrameLayout(context);
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
                view.post(() -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                });
            }
            return view;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class FullScreenVideoAd implements KsFullScreenVideoAd {
        private final Handler handler;
        private FullScreenVideoAdInteractionListener listener;

        FullScreenVideoAd(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The activity and config go unused and no page opens, and with no listener set the call
         * does nothing, whereas the real SDK shows the ad either way.
         */
        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            handler.post(() -> {
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
        }
    }

    static final class RewardVideoAd implements KsRewardVideoAd {
        private final Handler handler;
        private RewardAdInteractionListener listener;

        RewardVideoAd(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * As with the full-screen ad, no page opens, and an ad shown before its listener is set
         * never plays or verifies a reward.
         */
        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (listener == null) {
                return;
            }
            listener.onVideoPlayStart();
            handler.post(() -> {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }
    }

    static final class SplashAd implements KsSplashScreenAd {
        @Override
        public androidx.fragment.app.Fragment getFragment(SplashScreenAdInteractionListener listener) {
            KsSplashFragment fragment = new KsSplashFragment();
            fragment.listener = listener;
            return fragment;
        }
    }
}
