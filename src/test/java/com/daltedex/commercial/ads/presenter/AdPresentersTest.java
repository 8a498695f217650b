/*
 * Robolectric tests of the ad presenters against the ad stack as AdTestEnv starts it afresh for
 * each test. They cover embedded, popup, reward, cached reward and splash ads, and the cache
 * timer. Each listener writes every callback as a word into one shared list, so each test asserts
 * the exact order of the callbacks. The tests idle the main looper after starting an ad so that
 * posted callbacks run. The Rx hooks a test installs are reset after it.
 */
package com.daltedex.commercial.ads.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.AdTestEnv;
import com.daltedex.commercial.ads.listener.IRewardPopListener;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.commercial.ads.view.AdCustomMaterialView;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.ISplashListener;
import com.eldedor.android.mediation.impl.ks.KSRelayVideoPopupActivity;
import com.tool.matrix_magicring.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AdPresentersTest {
    /**
     * The application of the current start, from which the popup test reads the activity the
     * presenter launched.
     */
    private Application app;
    /**
     * Callback words in arrival order; JUnit builds a new test instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final IRewardPopListener listener = new IRewardPopListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdDisable() {
            events.add("disable");
        }

        @Override
        public void onFetchAdSuccess(IMaterial material) {
            // Embedded and other materials give different words, so a test can see which kind the
            // presenter fetched.
            events.add(material instanceof IEmbeddedMaterial ? "embedded" : "fetched");
        }

        @Override
        public void onFetchAdFailed() {
            events.add("failed");
        }
    };

    private final ISplashListener splashListener = new ISplashListener() {
        @Override
        public void onError() {
            events.add("error");
        }

        @Override
        public void onClick() {
            events.add("click");
        }

        @Override
        public void onPresent() {
            events.add("present");
        }

        @Override
        public void onSkipOrFinish() {
            events.add("finish");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Drops the ad singletons and registers the ad manager again, so no test sees ads cached
        // by another.
        app = AdTestEnv.start();
    }

    @After
    public void tearDown() {
        // The hooks set by cacheTimerFillsTheCache are global, and resetting them keeps later
        // tests on the real schedulers.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
    }

    // the naga-icon tu's native ad is rendered into the container; a click on it is an ad click
    @Test
    public void embeddedAdShowsInItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContainer container = new AdContainer(activity);
        activity.setContentView(container);
        AdCustomMaterialView view = new AdCustomMaterialView(R.layout.cv_naga_icon_view_layout);
        // Both presenters share the container and listener; 4242, a tu without placement, gives
        // failed, while 119823 gives the embedded material.
        new EmbededAdPresenter(119823, true).showEmbededAd(container, view, listener);
        new EmbededAdPresenter(4242, true).showEmbededAd(container, view, listener);
        AdTestEnv.idle();
        assertEquals(Arrays.asList("failed", "embedded"), events);
        // The material is rendered into the given view, which becomes the container's first child.
        assertEquals(view.getRootView(), container.getChildAt(0));
        view.getRootView().performClick();
        // Index 2 because the click follows the two fetch results.
        assertEquals("click", events.get(2));
    }

    // with no screen in front the full-screen video goes through the relay activity; shown, then closed
    @Test
    public void popupAdShowsThroughTheRelay() {
        new PopupAdPresenter().showPopupAd(119060, listener, null);
        AdTestEnv.idle();
        // The presenter starts the relay activity rather than showing the video itself; building
        // that activity from the intent runs the video to its close.
        Intent relay = shadowOf(app).getNextStartedActivity();
        assertEquals(KSRelayVideoPopupActivity.class.getName(), relay.getComponent().getClassName());
        Robolectric.buildActivity(KSRelayVideoPopupActivity.class, relay).setup();
        AdTestEnv.idle();
        assertEquals(Arrays.asList("fetched", "show", "close"), events);
    }

    // the reward tu (risk control turns it into 113199) plays in the front screen and rewards
    @Test
    public void rewardAdRewards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new RewardAdPresenter(activity, 119080, listener).startRewardAD(false);
        AdTestEnv.idle();
        // A direct run has no complete event, unlike the cached run below.
        assertEquals(Arrays.asList("fetched", "show", "reward", "close"), events);
    }

    // a pre-cached reward ad is shown from the cache; a new show drops the cache
    @Test
    public void cachedRewardAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardAdPresenter presenter = new RewardAdPresenter(activity, 119080, listener);
        // Pre-caching tells the listener nothing, as the later list, which has no fetched, shows.
        presenter.preCacheAd();
        AdTestEnv.idle();
        assertTrue(presenter.isCacheAdEnable());
        presenter.showCacheAd();
        AdTestEnv.idle();
        // The cached show starts at show: its fetch happened during pre-caching, and it reports
        // complete before reward.
        assertEquals(Arrays.asList("show", "complete", "reward", "close"), events);
        presenter.preCacheAd();
        AdTestEnv.idle();
        presenter.startRewardAD(false);
        AdTestEnv.idle();
        assertFalse(presenter.isCacheAdEnable());
    }

    // the splash tu's ad is added as a fragment to the container of a fragment activity,
    // presents and finishes; a plain activity cannot hold it, a tu without placement has no ad
    @Test
    public void splashAdPresentsAndFinishes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The splash fragment goes into the container with this id, so the container must carry
        // R.id.content_container.
        container.setId(R.id.content_container);
        activity.setContentView(container);
        new SplashAdPresenter().showSplashAd(119001, "splashAd", activity, container, splashListener);
        new SplashAdPresenter().showSplashAd(4242, "splashAd", activity, container, splashListener);
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        new SplashAdPresenter().showSplashAd(119001, "splashAd", plain, new FrameLayout(plain), splashListener);
        AdTestEnv.idle();
        // Only the fragment activity's 119001 call presents; the 4242 call and the plain
        // activity's call each add one error.
        assertEquals(Arrays.asList("error", "present", "error"), events);
        // Five seconds of looper time let the presented splash run to its finish, which becomes
        // the fourth event.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("finish", events.get(3));
    }

    // a container that is not on the screen cannot hold the splash: the listener hears of the error
    @Test
    public void splashAdWithoutItsContainerFails() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SplashAdPresenter().showSplashAd(119001, "splashAd", activity, new FrameLayout(activity), splashListener);
        AdTestEnv.idle();
        assertEquals(Collections.singletonList("error"), events);
    }

    // the config is read under a hidden key, so nothing is configured and the start retries
    // every 5 s; a tu's own cache timer requests at once and again after its interval
    @Test
    public void cacheTimerFillsTheCache() {
        TestScheduler scheduler = new TestScheduler();
        // Computation work runs on the test scheduler, so its delays pass only when the test
        // advances it; main-thread work runs at once on the caller.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        CacheTuUtilNew.startCacheAll();
        // With nothing configured the cache list stays empty, and a retry is posted on the main
        // looper.
        assertTrue(CacheTuUtilNew.sCacheTuList.isEmpty());
        // The next posted task's time minus the current uptime, both in whole seconds, is the 5 s
        // retry delay.
        assertEquals(5, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime().getSeconds()
                - android.os.SystemClock.uptimeMillis() / 1000);

        CacheTuUtilNew.startCacheTu(119823);
        // triggerActions runs what is due at the scheduler's current time, which is the immediate
        // request.
        scheduler.triggerActions();
        AdTestEnv.idle();
        List<Integer> tus = Collections.singletonList(119823);
        // getHighestEcpmMaterialSpace names the tu holding a cached material: 119823 once it is
        // filled.
        assertEquals(119823, bbase.carrack().getHighestEcpmMaterialSpace(tus));
        bbase.carrack().fetchEmbeddedMaterial(119823);
        // Fetching takes the cached material, so no tu holds one and the answer is 0.
        assertEquals(0, bbase.carrack().getHighestEcpmMaterialSpace(tus));
        // 25 minutes lets the tu's interval pass, so the timer requests again and refills the
        // cache.
        scheduler.advanceTimeBy(25, TimeUnit.MINUTES);
        AdTestEnv.idle();
        assertEquals(119823, bbase.carrack().getHighestEcpmMaterialSpace(tus));
    }
}
