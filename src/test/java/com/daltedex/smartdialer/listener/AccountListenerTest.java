/*
 * Registers the app's account listener, sets a token and checks where it lands: bbase, two
 * preferences, and a uni.txt file in the app's private sequence directory; an empty token
 * afterwards leaves bbase unchanged.
 */
package com.daltedex.smartdialer.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.daltedex.business.bbase;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** An auth-token change reaches the app's account listener. */
@RunWith(RobolectricTestRunner.class)
public class AccountListenerTest {

    @Test
    public void aNewTokenReachesBbaseAndTheSequenceFileAnEmptyOneLeavesBbasesToken() throws Exception {
        // With external storage mounted, getExternalFilesDir gives a real directory, so the later
        // check that uni.txt is absent there looks at an actual place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountUtil.registerListener(new AccountListener());

        AccountUtil.setToken("token-1");

        assertEquals("token-1", bbase.getToken());
        assertTrue(PrefUtil.getKeyLong("key_activate_token_undate", 0) > 0);
        assertTrue(PrefUtil.getKeyBoolean("update_adplan_first", false));
        File uni = new File(RuntimeEnvironment.getApplication().getDir("sequence", Context.MODE_PRIVATE), "uni.txt");
        assertEquals("token-1", new String(Files.readAllBytes(uni.toPath()), StandardCharsets.UTF_8));
        // not on the shared storage
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sequence/uni.txt").exists());

        // An empty token must not overwrite bbase's token-1.
        AccountUtil.setToken("");
        assertEquals("token-1", bbase.getToken());
    }
}
