package com.daltedex.smartdialer.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.business.bbase;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.smartdialer.retrofit.standin.AccountServer;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NicknameChangeDialogTest {

    // The name check is a hidden pattern: "" finds a match in every name, so every name is refused
    // (with the hidden, blank message) and no request reaches the server: the job stops there.
    @Test
    public void everyNameStopsAtTheHiddenNameCheckAndCancelCloses() throws Exception {
        bbase.Ext.registerInstance(Application.class, RuntimeEnvironment.getApplication());
        AccountServer server = new AccountServer();
        try {
            server.addAccount("tok-1", "host");
            AccountUtil.setToken("tok-1");
            System.setProperty("base.server", server.url());
            NetHandler.init();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            NicknameChangeDialog dialog = new NicknameChangeDialog();
            dialog.show(activity.getSupportFragmentManager(), "nickname");
            ShadowLooper.idleMainLooper();

            ((EditText) dialog.getView().findViewById(R.id.nickname_edit)).setText("new name");
            dialog.getView().findViewById(R.id.nickname_confirm).performClick();
            assertEquals("", ShadowToast.getTextOfLatestToast());
            assertNull(dialog.mSubscription);
            Thread.sleep(200);
            assertTrue(server.requests().isEmpty());

            dialog.getView().findViewById(R.id.nickname_cancel).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(dialog.isRemoving() || !dialog.isAdded());
        } finally {
            server.stop();
            System.clearProperty("base.server");
        }
    }
}
