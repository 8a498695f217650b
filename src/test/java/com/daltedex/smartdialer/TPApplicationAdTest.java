package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.CarrackManager;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.startup.StartupCommercialActivity;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.qq.e.ads.ADActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad parts of the app's activity tracer, after the start and the consent. */
@RunWith(RobolectricTestRunner.class)
public class TPApplicationAdTest {

    @Before
    public void startAndConsent() throws Exception {
        bbase.Ext.registerInstance(CarrackManager.class, null);
        AppTestEnv.restartApplication();
        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);
    }

    /** The receiver hub is a process-wide singleton: later tests' applications did not register with it. */
    @After
    public void tearDown() throws Exception {
        TPDTabActivity.PRESS_BACK = false;
        AppTestEnv.forgetHubApplication();
    }

    // returning to a screen after the splash interval opens the splash screen with the splash tu
    @Test
    public void returnAfterTheIntervalOpensTheSplash() throws Exception {
        // the start registers the ad manager (BbaseConfigImpl.initBbase, in its background set-up)
        for (long end = System.currentTimeMillis() + 5000; bbase.carrack() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(bbase.carrack().allowRequestMaterial());
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        page.pause();
        PrefUtil.setKey("last_back_time", System.currentTimeMillis() - Controller.getSplashAdInterval() * 1000L - 1000);
        page.resume();
        Intent splash;
        do {
            splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (splash != null && !StartupCommercialActivity.class.getName().equals(splash.getComponent().getClassName()));
        assertEquals(AdsConstant.getSplashTu(), splash.getIntExtra(StartupCommercialActivity.EXTRA_TU, 0));
        assertEquals(0, PrefUtil.getKeyLong("last_back_time", 0));
    }

    // an ad network's activity shows over the lock screen, and goes to the back when paused after a back press
    @Test
    public void adActivityShowsOverTheLockScreenAndMovesBack() {
        ActivityController<ADActivity> ad = Robolectric.buildActivity(ADActivity.class).setup();
        assertEquals(0x00480000, ad.get().getWindow().getAttributes().flags & 0x00480000);
        ad.pause();
        assertFalse(shadowOf(ad.get()).isTaskMovedToBack());
        ad.resume();
        TPDTabActivity.PRESS_BACK = true;
        ad.pause();
        assertTrue(shadowOf(ad.get()).isTaskMovedToBack());
    }
}
