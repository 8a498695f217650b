/*
 * Shows a splash ad in a full-screen container and finishes itself once the ad fails, is skipped,
 * or the user leaves the page. If no launch wallpaper is set, it first opens the wallpaper setup
 * page and requests the ad later. A user with an auth token gets the ad at once. Otherwise the
 * token is polled once a second, up to five times, and the activity finishes if no token appears.
 * The status field and a delayed Handler message work together across onPause and onResume so that
 * leaving the page, including after an ad click, ends the activity.
 */
package com.daltedex.smartdialer.startup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.commercial.ads.presenter.SplashAdPresenter;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.launchwallpaper.LaunchWallpaperService;
import com.eldedor.android.mediation.api.ISplashListener;
import com.tool.matrix_magicring.R;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StartupCommercialActivity extends TPBaseActivity {
    public static final String EXTRA_TU = "EXTRA_TU";
    public static final String EXTRA_MADB = "EXTRA_MADB";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String TAG = "StartupCommercialTag";
    /**
     * Ad slot id: it defaults to AdsConstant.getStartUpTu() and is overridden in onCreate when the
     * intent carries EXTRA_TU.
     */
    private int tu;
    private FrameLayout container;
    private long startTime;

    /**
     * 收到延时消息时，如果此Activity尚未finish，则finish此Activity；
     */
    private Handler handler;

    /**
     * 当前状态值，分为三个
     * <ul>
     * <li>0:初始状态；
     * <li>1:广告被点击；
     * <li>2:点击广告后页面被暂停，回到页面时finish此Activity；
     * </ul>
     */
    private int status = 0;
    private Subscription subscription;
    /**
     * Stays true only from the start of the wallpaper detour until the first onPause or doShowAd
     * clears it. While it is true, that first pause neither changes status nor schedules a finish.
     */
    private boolean mGotoWallPaper = false;

    /**
     * Clears both detour flags first, so the 2-second runnable and later resumes cannot request
     * the ad a second time.
     */
    private void doShowAd() {
        mWaitingShowSplash = false;
        mGotoWallPaper = false;
        if (!TextUtils.isEmpty(AccountUtil.getAuthToken())) {//已经登录验证过的用户 直接显示
            showSplash();
        } else {
            TLog.i(TAG, "request delay");
            waitActive();
        }
    }

    private Subscription mAuthSubscription;
    /**
     * Set by onResume while the wallpaper page is still being opened. The next resume without the
     * detour flag then calls doShowAd.
     */
    private boolean mWaitingShowSplash;

    /**
     * Cancelling the auth poll here stops further ticks from calling showSplash on an activity
     * that is already finishing.
     */
    private void finishActivity() {
        finish();
        if (mAuthSubscription != null) {
            mAuthSubscription.unsubscribe();
        }
    }

    SplashAdPresenter splashAdPresenter;

    /**
     * Requests the ad into container, which is null only if the layout lacks content_container; in
     * that case the activity just finishes. Each call replaces splashAdPresenter, and onDestroy
     * releases only the latest one.
     */
    private void showSplash() {
        if (container == null) {
            finish();
            return;
        }
        TLog.i(TAG, "start rewquest");
        splashAdPresenter = new SplashAdPresenter();
        splashAdPresenter.showSplashAd(tu
                , "splashAd"
                , this
                , container
                , new ISplashListener() {
                    @Override
                    public void onError() {
                        TLog.i(TAG, "onError");
                        if (!isFinishing())
                            StartupCommercialActivity.this.finish();
                    }

                    @Override
                    public void onPresent() {
                        TLog.i(TAG, "onPresent");
                    }

                    @Override
                    public void onClick() {
                        // Marks an ad click so that the pause caused by leaving for the ad
                        // upgrades status to 2.
                        status = 1;
                    }

                    @Override
                    public void onSkipOrFinish() {
                        TLog.i(TAG, "onSkipOrFinish");
                        // With status 2 the user has left through an ad click, so this callback
                        // leaves finishing to onResume and to the delayed message from onPause.
                        if (status != 2)
                            if (!isFinishing()) {
                                StartupCommercialActivity.this.finish();
                            }
                    }
                }
        );
    }

    /**
     * interval(1, 1, SECONDS).take(5) ticks at 1, 2, 3, 4 and 5 seconds on the main thread. A tick
     * that finds a token shows the ad and unsubscribes, which also suppresses the completion
     * callback. If five ticks pass without a token, completion calls finishActivity.
     */
    private void waitActive() {
        mAuthSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(5)
                .observeOn(AndroidSchedulers .mainThread())
                .subscribe(aLong -> {
                    if (!TextUtils.isEmpty(AccountUtil.getAuthToken())) {
                        showSplash();
                        if (mAuthSubscription != null) {
                            mAuthSubscription.unsubscribe();
                        }
                    }
                }, e -> {
                    TLog.e(TAG, "interval error :" + e.getMessage());
                    TLog.printStackTrace(e);
                    finishActivity();
                }, () -> finishActivity());
    }

    /**
     * Holds the activity through a SoftReference so a pending message does not keep it strongly
     * reachable. It returns true only when it actually calls finish.
     */
    private static class FinishCallback implements Handler.Callback {
        private SoftReference<Activity> reference;

        FinishCallback(Activity activity) {
            this.reference = new SoftReference<>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Activity activity = this.reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TLog.i(TAG, "start activity");
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_startup_commercial);
        container = findViewById(com.daltedex.lottery.R.id.content_container);
        tu = AdsConstant.getStartUpTu();

        // A Handler built in onCreate is bound to the main thread's looper, so FinishCallback runs
        // on the UI thread.
        handler = new Handler(new FinishCallback(this));
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey(EXTRA_TU)) {
            tu = bundle.getInt(EXTRA_TU);
        }
        TLog.i(TAG, "TU = " + tu);
        if (LaunchWallpaperService.isWallPaperSetted(this)) {
            doShowAd();
        } else {
            LaunchWallpaperService.startSetWallpaperPage(this);
            mGotoWallPaper = true;
            // Fallback if no pause arrives within 2000 ms of opening the wallpaper page. If
            // onPause has already cleared mGotoWallPaper, this runnable does nothing and the later
            // resume shows the ad instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGotoWallPaper) {
                        doShowAd();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        if (splashAdPresenter != null) {
            splashAdPresenter.onDestroy();
            splashAdPresenter = null;
        }
        // Stops the auth poll so its ticks cannot touch the destroyed activity.
        if (mAuthSubscription != null) {
            mAuthSubscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The first pause after startSetWallpaperPage comes from the detour itself. It clears the
        // flag and returns, so no finish is scheduled.
        if (mGotoWallPaper) {
            mGotoWallPaper = false;
            return;
        }
        if (this.status == 1)
            this.status = 2;
        if (!isFinishing()) {
            // Any other pause schedules a finish 500 ms later. onResume does not remove this
            // message, so coming back within that time does not cancel it.
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters here. On the launch resume during the detour this only arms
        // mWaitingShowSplash. On the return from the wallpaper page it shows the ad. On a return
        // after an ad click it finishes.
        if (mGotoWallPaper) {
            mWaitingShowSplash = true;
        } else if (mWaitingShowSplash) {
            doShowAd();
        } else if (this.status == 2) {
            finish();
        }
    }
}
