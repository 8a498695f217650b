/*
 * Starts the splash ad screen through StartupCommercialManager's decision and drives it with the
 * main looper's clock, checking that a fragment appears and the screen closes. The no-token test
 * swaps RxJava's computation scheduler for a TestScheduler so its polling runs on virtual time;
 * tearDown resets the hooks so later tests get the real scheduler back. A third test checks the
 * skip flag and the exposure timeout directly on the manager.
 */
package com.daltedex.smartdialer.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.business.func.carrack.AdTestEnv;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.smartdialer.commercial.AdsConstant;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class StartupCommercialActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AdTestEnv.start();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private StartupCommercialActivity launch() {
        // The decision must come back true and start the splash activity; building it from that
        // very intent hands it whatever the manager put in it.
        assertTrue(StartupCommercialManager.getInstance().decideShowCommercialAdAndCacheInfo(app, AdsConstant.getStartUpTu()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupCommercialActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartupCommercialActivity.class, intent).setup().get();
    }

    // the gate open, the splash screen starts with the startup tu; with no launch
    // wallpaper the chooser goes first, the ad follows 2 s later, presents, and the screen closes when it ends
    @Test
    public void splashScreenShowsTheAdAndCloses() {
        AccountUtil.setToken("token");
        StartupCommercialActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        // One fragment attached after the 2 s wait is taken as the ad presenting; 5 s more and the
        // screen has finished.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    // without an auth token the screen polls five times, then closes
    @Test
    public void noTokenClosesAfterFivePolls() {
        TestScheduler scheduler = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        StartupCommercialActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Five seconds of virtual time run the polls; the idle then runs what they post to the
        // main thread.
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // a skip suppresses exactly one splash; the exposure time of the startup tu times out
    @Test
    public void skipAndExposureRules() {
        StartupCommercialManager.skipNextSplashAD();
        assertFalse(StartupCommercialManager.canShowSplashAD());
        // The skip flag is spent by the first check, so the second passes.
        assertTrue(StartupCommercialManager.canShowSplashAD());
        StartupCommercialManager.getInstance().onExposed(AdsConstant.getStartUpTu());
        // Right after exposure 60 000 ms has not yet passed, while a 0 ms limit already has.
        assertFalse(StartupCommercialManager.getInstance().isTimeoutFromExposed(60_000));
        assertTrue(StartupCommercialManager.getInstance().isTimeoutFromExposed(0));
    }
}
