/*
 * Starts TPDTabActivity in MainScreenEnv with no account token and follows the caller-show
 * placeholder page as it swaps the child in its container. Without a token, a LoadingFragment with
 * a visible gif fills the container and the page is not initialized. Once AccountUtil has a token,
 * the page replaces it with CallerShowHomeFragment and reports isInit.
 */
package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.module_callershow.commons.LoadingFragment;
import com.daltedex.module_callershow.home.CallerShowHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TPDMatrixPlaceHolderFragmentTest {

    private ActivityController<TPDTabActivity> controller;

    @After
    public void tearDown() {
        // Drives the activity through pause, stop and destroy so it does not outlive the test;
        // this assumes the test assigned controller.
        controller.pause().stop().destroy();
    }

    @Test
    public void theCallerShowHomeWaitsBehindTheLoadingPageForTheToken() throws Exception {
        MainScreenEnv env = new MainScreenEnv();
        controller = Robolectric.buildActivity(TPDTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TPDTabActivity.class)).setup();
        // Page 0 is the caller-show placeholder, so the cast holds.
        TPDMatrixPlaceHolderFragment page = (TPDMatrixPlaceHolderFragment) controller.get().fragments.get(0);
        // The child fragment is added asynchronously, so the looper runs until the container holds
        // one.
        MainScreenEnv.waitFor(() -> page.getChildFragmentManager().findFragmentById(com.daltedex.lottery.R.id.container) != null);
        assertTrue(page.getChildFragmentManager().findFragmentById(com.daltedex.lottery.R.id.container) instanceof LoadingFragment);
        View gif = page.getView().findViewById(com.daltedex.module_callershow.R.id.frag_loading_gif);
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertFalse(page.isInit());

        AccountUtil.setToken("token-1");  // polled each second
        // waitFor allows up to 5 s, which leaves room for several one-second polls.
        MainScreenEnv.waitFor(() -> page.getChildFragmentManager().findFragmentById(com.daltedex.lottery.R.id.container)
                instanceof CallerShowHomeFragment);
        assertTrue(page.isInit());
        env.close();
    }
}
