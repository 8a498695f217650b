package com.daltedex.module_callershow.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.base.utils.RiskControlUtil;
import com.daltedex.business.func.carrack.AdTestEnv;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallerShowAdTest {

    @Before
    public void setUp() throws Exception {
        AdTestEnv.start();
    }

    // the home page's naga icon ad shows in its container, shakes, then gets its red dot;
    // a click hides it and fetches the next one
    @Test
    public void nagaIconAdShowsAndRefetchesOnClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        AdContainer container = new AdContainer(activity);
        container.setId(R.id.ad_container);
        container.setVisibility(View.GONE);
        ImageView close = new ImageView(activity);
        close.setId(R.id.img_click_to_close);
        TextView redDot = new TextView(activity);
        redDot.setId(R.id.ad_red_point);
        FrameLayout extend = new FrameLayout(activity);
        extend.setId(R.id.ad_extend_itv);
        root.addView(container);
        root.addView(close);
        root.addView(redDot);
        root.addView(extend);
        activity.setContentView(root);

        ShowDetailCommercialHelper helper = new ShowDetailCommercialHelper(activity, root);
        helper.fetchAd();
        AdTestEnv.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, extend.getVisibility());
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        assertNotNull(container.findViewById(R.id.custom_naga_icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, redDot.getVisibility());

        container.getChildAt(0).performClick();
        assertEquals(View.GONE, container.getVisibility());
        AdTestEnv.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        helper.onDestroy();
    }

    // the module caches the embedded ads of a tu off the main thread and answers when done
    @Test
    public void moduleCachesAnEmbeddedTu() throws Exception {
        boolean[] finished = new boolean[1];
        AdModuleCacheManager.getInstance().startCache(119030, 1, () -> finished[0] = true);
        for (int i = 0; i < 100 && !finished[0]; i++) {
            AdTestEnv.idle();
            Thread.sleep(50);
        }
        assertTrue(finished[0]);
        assertNotNull(AdModuleCacheManager.getInstance().getCacheAD(119030));
        assertEquals(1, AdModuleCacheManager.getInstance().getCacheADList(119030).size());
    }

    // two caches overlap: the second starts while the first still waits, and its answer stays queued;
    // the first answers once, with no empty answer after its wait
    @Test
    public void overlappingCachesAnswerOnceEach() throws Exception {
        AtomicInteger first = new AtomicInteger();
        AdModuleCacheManager.getInstance().startCache(119030, 1, first::incrementAndGet);
        for (int i = 0; i < 100 && first.get() == 0; i++) {
            AdTestEnv.idle();
            Thread.sleep(50);
        }
        AdModuleCacheManager.getInstance().startCache(119030, 1, () -> { });
        Thread.sleep(11000);
        assertEquals(1, first.get());
    }

    // the tus the module and the risk control choose, without and with the ROI plan. The risk-control marks are hidden
    // strings: resolved alike they match the unset pref, so every reward tu becomes the skip tu and
    // every risk-controlled embedded tu the substitute.
    @Test
    public void tuChoice() {
        assertEquals(119823, AdModuleConstant.getShowDetailTu());
        assertEquals(119080, AdModuleConstant.checkVideoChange(119080));
        assertEquals(113199, RiskControlUtil.checkRewardShowType(119080));
        assertEquals(113030, AdModuleConstant.getShowListTu());
        assertFalse(RiskControlUtil.closeNagaIcon(119823));
        PrefUtil.setKey("ad_plan", "{\"roi_strategy\":true}");
        assertEquals(119123, AdModuleConstant.getShowDetailTu());
        assertEquals(119108, AdModuleConstant.getCallershowBackFullad());
        assertEquals(113299, RiskControlUtil.checkRewardShowType(119080));
    }
}
