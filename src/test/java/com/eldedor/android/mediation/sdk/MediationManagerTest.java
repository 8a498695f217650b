/*
 * Checks the mediation layer on top of AdTestEnv: platform registration through bbase.carrack(),
 * the waterfall over the placements of one space, the app id lookup, feed ad views, interceptor
 * composition and image loading. Material request outcomes are counted in answers, with index 0
 * for finished and index 1 for failed callbacks. AdTestEnv.idle() lets the asynchronous loads
 * complete before the counts are read. config() builds the JSON that MediationManager.initialize
 * takes: an appIds map under one key and a placements array.
 */
package com.eldedor.android.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.AdTestEnv;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.compat.glide.GlideCompat;
import com.eldedor.android.mediation.impl.MaterialImpl;
import com.eldedor.android.mediation.impl.StripMaterialImpl;
import com.eldedor.android.mediation.impl.ks.KSPlatform;
import com.eldedor.android.mediation.impl.ks.KsNativeMaterial;
import com.eldedor.android.mediation.wrapper.Interceptor;
import com.eldedor.android.mediation.wrapper.interceptors.CompositeInterceptor;
import com.eldedor.android.mediation.wrapper.interceptors.NetworkInterceptor;
import com.kwad.sdk.api.KsAdSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationManagerTest {
    private Application app;
    /**
     * Counters shared by every callback of one test; each test gets a new instance, so they start
     * at 0.
     */
    private final int[] answers = new int[2];

    @Before
    public void setUp() throws Exception {
        app = AdTestEnv.start();
    }

    private LoadMaterialCallBack callBack() {
        return new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                answers[0]++;
            }

            @Override
            public void onFailed() {
                answers[1]++;
            }
        };
    }

    private static JSONObject config(String appIdKey, String placements) throws Exception {
        // The JSON is written with unquoted names and single quotes, which org.json accepts.
        return new JSONObject("{appIds:{'" + appIdKey + "':'app'},placements:" + placements + "}");
    }

    // the program registers the Kuaishou platform; a tu of the app's config reaches its native loader
    @Test
    public void registeredPlatformFillsTheAppsTu() {
        assertTrue(bbase.carrack().allowRequestMaterial());
        assertNotNull(KsAdSDK.getLoadManager());
        // 119823 is a space from the app's own config, not one built with config().
        bbase.carrack().requestMaterialBySourceName(119823, callBack());
        AdTestEnv.idle();
        assertEquals(1, answers[0]);
        IEmbeddedMaterial material = bbase.carrack().fetchEmbeddedMaterial(119823);
        assertTrue(material instanceof KsNativeMaterial);
        assertEquals(119823, material.getMediationSpace());
        // The material reports the space it was requested for and ssp id 109.
        assertEquals(109, ((MaterialImpl) material).getSspId());
        // a tu no placement serves fails at once
        bbase.carrack().requestMaterialBySourceName(4242, callBack());
        // The failure is counted without idling, so it is reported synchronously.
        assertEquals(1, answers[1]);
    }

    // the waterfall goes on to the next placement when one has no fill, and fails after the last
    @Test
    public void waterfallFallsBackOnNoFill() throws Exception {
        // Space 500 has two placements in order, 'bad' with ecpm 20 and then '501' with ecpm 5;
        // space 502 has only 'bad'.
        MediationManager.getInstance().initialize(app, config("", "[{space:500,platform:'',type:1,id:'bad',ecpm:20},"
                + "{space:500,platform:'',type:1,id:'501',ecpm:5},{space:502,platform:'',type:1,id:'bad'}]"), new KSPlatform());
        MediationManager.getInstance().requestMaterial(500, callBack());
        MediationManager.getInstance().requestMaterial(502, callBack());
        AdTestEnv.idle();
        // One finish for space 500 comes from the fallback, and one failure for 502 comes after
        // its only placement.
        assertEquals(1, answers[0]);
        assertEquals(1, answers[1]);
        MaterialImpl material = MediationManager.getInstance().fetchMaterial(500);
        assertEquals("501", material.getPlacement());
        // Outer group index 1 is the second placement, the one that filled.
        assertEquals(1, material.getOuterGroupIndex());
    }

    // hidden string: the platform reads its app id under its hidden key; a config keyed otherwise leaves it out
    @Test
    public void platformWithoutItsAppIdIsLeftOut() throws Exception {
        // initialize reports false here, and a request for the space then fails at once.
        assertFalse(MediationManager.getInstance().initialize(app,
                config("ks", "[{space:700,platform:'',type:1,id:'700'}]"), new KSPlatform()));
        MediationManager.getInstance().requestMaterial(700, callBack());
        assertEquals(1, answers[1]);
    }

    // a feed (strip) ad attaches its own view to the layout, and its show reaches the listener
    @Test
    public void feedAdAttachesItsView() throws Exception {
        // Type 3 makes the placement a strip material, so fetchMaterial's result is cast to
        // StripMaterialImpl.
        MediationManager.getInstance().initialize(app, config("", "[{space:600,platform:'',type:3,id:'600'}]"), new KSPlatform());
        MediationManager.getInstance().requestMaterial(600, callBack());
        AdTestEnv.idle();
        StripMaterialImpl strip = (StripMaterialImpl) MediationManager.getInstance().fetchMaterial(600);
        // The listener writes 9 into the failure counter as a marker, a value no failure count in
        // this test reaches.
        strip.setOnMaterialShownListener(() -> answers[1] = 9);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        // The layout is made the activity's content before addStrip, which returns true here.
        assertTrue(strip.addStrip(layout));
        AdTestEnv.idle();
        // The ad's view becomes the layout's first child, and the idle before it lets the show
        // callback run.
        assertEquals(strip.getAdView(), layout.getChildAt(0));
        assertEquals(9, answers[1]);
    }

    // a refusing interceptor decides the composite's answer
    @Test
    public void compositeTakesTheRefusal() {
        CompositeInterceptor composite = new CompositeInterceptor();
        composite.add(new NetworkInterceptor());
        // With only the network interceptor, the composite answers success.
        assertEquals(Interceptor.CHECK_SHOW_STATUS_SUCCESS, composite.canImpression());
        composite.add(new Interceptor() {
            @Override
            public String canImpression() {
                return "blocked";
            }

            @Override
            public void opportunity() {
            }

            @Override
            public void impression() {
            }
        });
        // Once any member refuses, its string becomes the composite's answer.
        assertEquals("blocked", composite.canImpression());
    }

    // with the Glide version names hidden, the image still goes to Glide 4
    @Test
    public void glideCompatLoadsThroughGlide() {
        ImageView image = new ImageView(app);
        GlideCompat.loadImage(image, "http://127.0.0.1:9/icon.png");
        // Glide sets its target tag on the view when it takes the request, so the tag shows the
        // load went to Glide even though the URL never loads.
        assertNotNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}
