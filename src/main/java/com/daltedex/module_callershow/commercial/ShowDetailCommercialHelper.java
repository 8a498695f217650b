/*
 * Drives a small rotating icon ad on a detail screen. The constructor binds views and, if ads are
 * on, prepares an EmbededAdPresenter for the detail placement. fetchAd restarts a background
 * ticker and asks the presenter to fill mAdContainer. On success, the icon loads with Glide, the
 * container shakes once after a second, and a red dot appears unless the ad was ever clicked. A
 * click, or the ticker reaching 300 counted seconds, hides the ad and calls fetchAd again.
 * onDestroy releases the presenter and stops the ticker.
 */
package com.daltedex.module_callershow.commercial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.presenter.EmbededAdPresenter;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IMaterial;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShowDetailCommercialHelper {
    private EmbededAdPresenter mIconAdHelper;
    private CompositeSubscription mCompositeSubscription;
    private Context mContext;
    private AdContainer mAdContainer;
    private ImageView mImgClose;
    /**
     * Built once per helper from the icon layout and reused for every request.
     */
    private AdCustomMaterialView nagaIconAdCustomMaterialView;
    private TextView mAdRedPot;//红点提示
    /**
     * Only ever set to true, so after the first click the red dot stays hidden for this helper's
     * lifetime.
     */
    private boolean hasAdClicked;//标识广告是否有被点击过，如果点过就没有红点提示
    public static final String TAG = StringResolver.resolve("");
    private ViewGroup mAdExtendSpace; //广告位托底view

    /**
     * Makes the shake happen once per helper. Later successful loads go straight to the red-dot
     * check.
     */
    private boolean hasIconShaked;

    /**
     * Grows by 10 on each ticker emission on a background thread, and is reset on the main thread
     * when it hits the limit.
     */
    private int mSecondCount = 0;

    public ShowDetailCommercialHelper(Context context, View view) {
        mContext = context;
        mAdContainer = view.findViewById(R.id.ad_container);
        mImgClose = view.findViewById(R.id.img_click_to_close);
        mAdRedPot = view.findViewById(R.id.ad_red_point);
        mAdExtendSpace = view.findViewById(R.id.ad_extend_itv);
        mCompositeSubscription = new CompositeSubscription();
        initNagaIconAd();
    }

    /**
     * If ads are off at construction, the presenter stays null and requestNagaIconAd does nothing
     * for this helper, even if ads are turned on later.
     */
    private void initNagaIconAd() {
        if (!AdUtils.isAdOpen()) {
            return;
        }
        if (nagaIconAdCustomMaterialView == null)
            nagaIconAdCustomMaterialView = new AdCustomMaterialView(R.layout.cv_naga_icon_view_layout);
        if (mIconAdHelper == null)
            mIconAdHelper = new EmbededAdPresenter(AdModuleConstant.getShowDetailTu(), true);
    }

    private void record(String clickAd) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringResolver.resolve(""), clickAd);
        StatRecorder.record(StringResolver.resolve(""), params);
    }

    private void requestNagaIconAd() {
        if (!AdUtils.isAdOpen()) {
            return;
        }
        if (mIconAdHelper != null) {
            mIconAdHelper.showEmbededAd(mAdContainer, nagaIconAdCustomMaterialView, new IAdListener() {
                @Override
                public void onAdClick() {
                    //点击ad的时候 上传打点，标识点击
                    record(StringResolver.resolve(""));
                    // The flag is set before hiding and refetching, so any later red-dot check
                    // skips the dot.
                    hasAdClicked = true;
                    hideAdView();
                    // fetchAd restarts the ticker from zero, so a click resets the rotation
                    // interval.
                    fetchAd();//点击ad之后，重新ad轮播
                }

                @Override
                public void onFetchAdSuccess(IMaterial material) {
                    if (material instanceof IEmbeddedMaterial) {

                        if (mContext == null) {
                            return;
                        }
                        mAdContainer.setVisibility(View.VISIBLE);
                        // The dot is hidden on each new load and shown again only through
                        // shakeIconOnSomeCondition.
                        mAdRedPot.setVisibility(View.GONE);
                        mAdExtendSpace.setVisibility(View.VISIBLE);
                        ImageView icon = mAdContainer.findViewById(R.id.custom_naga_icon);
                        String iconUrl = ((IEmbeddedMaterial) material).getIconUrl();
                        Glide.with(mContext)
                                .load(iconUrl)
                                .priority(Priority.HIGH)
                                .into(icon);

                        //摇一摇
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                shakeIconOnSomeCondition();
                            }
                        }, 1 * 1000);

                        // The close button hides only the extend space and itself; mAdContainer
                        // stays visible.
                        if (AdPlanUtil.isFeedsCloseVisible()) {
                            mImgClose.setVisibility(View.VISIBLE);
                            mImgClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    com.bytedance.applog.b.a_2.a(v);
                                    if (mAdExtendSpace != null) {
                                        mAdExtendSpace.setVisibility(View.GONE);
                                    }
                                    mImgClose.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            mImgClose.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdDisable() {
                }

                @Override
                public void onFetchAdFailed() {
                }
            });
        }
    }

    /**
     * 出现icon先猛摇一阵子
     */
    private void shakeIconOnSomeCondition() {

        // The first call animates. Later calls only schedule the red dot.
        if (!hasIconShaked) {
            hasIconShaked = true;
        } else {
            showRedPotIfNeed();
            return;
        }

        float from = mAdContainer.getTranslationY();

        // Keyframes move 30 units either side of the starting translationY and back. A repeat
        // count of 3 plays them 4 times at 800 ms each, about 3.2 s, before onAnimationEnd runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAdContainer, StringResolver.resolve(""), from, from + 30, from, from - 30, from);
        animator.setRepeatCount(3);
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                showRedPotIfNeed();
            }
        });
        animator.start();
    }

    /**
     * 如果没有点击过ad 就显示红点
     */
    private void showRedPotIfNeed() {
        // The dot appears 600 ms later, on the UI thread, and only if no click has happened yet.
        if (!hasAdClicked && mAdRedPot != null) {
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mAdRedPot.setVisibility(View.VISIBLE);
                }
            }, 600);
        }
    }

    private void startTimer() {
        TLog.i(TAG, StringResolver.resolve(""));
        mSecondCount = 0;

        // Clearing first means repeated fetchAd calls keep a single ticker running.
        mCompositeSubscription.clear();

        // With an initial delay of 0, the first tick fires at once and sets the count to 10. Tick
        // n comes at 10n seconds with the count at 10(n+1), so 300 is reached on tick 29, about
        // 290 seconds in.
        mCompositeSubscription.add(Observable.
                interval(0, 10, TimeUnit.SECONDS, BackgroundExecutor.intervalBg()).
                subscribeOn(Schedulers.io()).
                map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        mSecondCount += 10;
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + mSecondCount);
                        if (mSecondCount >= 300) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean needHide) {
                        if (needHide) {
                            TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                            mSecondCount = 0;
                            // Stops the current ticker before fetchAd starts a fresh one, so two
                            // tickers never run together.
                            mCompositeSubscription.clear();
                            hideAdView();
                            fetchAd();
                            return;
                        }
                    }
                })
        );
    }

    /**
     * The ticker is restarted before the request, so the rotation countdown begins with each
     * fetch.
     */
    public void fetchAd() {
        startTimer();
        requestNagaIconAd();
    }

    /**
     * Only hides the views; the ticker keeps running.
     */
    public void hideAdView() {
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.GONE);
        }
        if (mAdExtendSpace != null) {
            mAdExtendSpace.setVisibility(View.GONE);
        }
    }

    /**
     * After clear, the composite can still accept subscriptions, so the ticker stops but the
     * helper is not locked against reuse.
     */
    public void onDestroy() {
        if (mIconAdHelper != null) {
            mIconAdHelper.onDestroy();
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
