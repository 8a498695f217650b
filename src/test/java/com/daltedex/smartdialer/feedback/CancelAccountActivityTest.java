/*
 * Tests account cancellation against a local AppServer. Its url is put in the base.server system
 * property before NetHandler.init runs. A token the server issued is accepted: the activity
 * finishes and logs out, and the server records the token. An unknown token is refused and the
 * screen stays open. tearDown stops the server and clears the property.
 */
package com.daltedex.smartdialer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.daltedex.smartdialer.v6.MainScreenEnv;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.smartdialer.retrofit.standin.AppServer;
import com.tool.matrix_magicring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
        System.setProperty("base.server", server.url());
        NetHandler.init();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("base.server");
    }

    @Test
    public void submitFilesTheCancellationAndLogsOut() throws Exception {
        String token = server.tokenFor("device-1");   // activated
        AccountUtil.setToken(token);
        CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        activity.findViewById(R.id.cancel_account_submit).performClick();
        assertFalse(activity.mBtnCancel.isEnabled());          // no second request while one is pending
        // waitFor polls until the activity finishes, which it does once the request succeeds.
        MainScreenEnv.waitFor(activity::isFinishing);

        // The server saw exactly one cancellation, for this token.
        assertEquals("[" + token + "]", server.cancelled().toString());
        // A successful cancellation sets the manual-logout flag as well as clearing the login.
        assertTrue(PrefEssentialUtil.getKeyBoolean("log_out_manually", false));
        assertFalse(AccountUtil.isLogged());
        assertEquals("注销申请提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCancellationLeavesTheScreenOpenToRetry() throws Exception {
        AccountUtil.setToken("tok-unknown");
        CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        activity.findViewById(R.id.cancel_account_submit).performClick();
        // After a refusal the button is enabled again, which signals that the request has ended.
        MainScreenEnv.waitFor(activity.mBtnCancel::isEnabled);

        assertTrue(activity.mBtnCancel.isEnabled());
        assertFalse(activity.isFinishing());
        assertFalse(PrefEssentialUtil.getKeyBoolean("log_out_manually", false));
        // A refused request leaves both the server's cancellation list and the logout flag
        // untouched.
        assertTrue(server.cancelled().isEmpty());

        activity.findViewById(R.id.cancel_account_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
