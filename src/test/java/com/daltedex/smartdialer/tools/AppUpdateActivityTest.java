/*
 * Points the app's network base at a local AppServer through the base.server property, opens the
 * about screen and taps the update check. With a newer version published the check opens
 * AppUpdateActivity, whose button downloads the published bytes and starts an install intent; with
 * only an older one it shows a toast and opens nothing. The property is cleared and the server
 * stopped after each test.
 */
package com.daltedex.smartdialer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.smartdialer.feedback.AboutDaltedexActivity;
import com.daltedex.smartdialer.retrofit.standin.AppServer;
import com.daltedex.smartdialer.v6.MainScreenEnv;
import com.daltedex.smartdialer.widget.UpdateProgressBar;
import com.tool.matrix_magicring.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About → "检查更新" with no update info kept: the app server's versions decide. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    private AppServer server;
    private AboutDaltedexActivity about;

    @Before
    public void setUp() throws Exception {
        server = new AppServer();
        // The property is set before NetHandler.init runs, so init sees the local server's URL.
        System.setProperty("base.server", server.url());
        NetHandler.init();
        about = Robolectric.buildActivity(AboutDaltedexActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("base.server");
    }

    private void checkForUpdate() throws InterruptedException {
        about.findViewById(R.id.about_view_update).performClick();
        // Waits until either outcome shows, a toast or a started activity; peek leaves the intent
        // for the test to take.
        MainScreenEnv.waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(about).peekNextStartedActivity() != null);
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenWhoseButtonDownloadsAndInstallsIt() throws Exception {
        byte[] apk = new byte[10000];
        // Version 1030 is above the 1027 the request reports, and the notes keyed 1 and 2* show up
        // in key order with the star dropped.
        server.publishVersion(1030, "1.0.3.0", new JSONObject().put("2*", "faster").put("1", "new"), apk);
        com.daltedex.ezdist.EzUpgradeClientTest.clearFileProviderRoots();
        checkForUpdate();
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(server.requests().get(0).startsWith("GET /check_app_update?version_code=1027&channel_code="));
        AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class, open).setup().get();

        LinearLayout content = activity.findViewById(R.id.content);
        assertEquals(View.VISIBLE, content.getVisibility());   // a lone entry opens by itself
        assertEquals("1  new", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("2  faster", ((TextView) content.getChildAt(1)).getText().toString());
        // The action button has id 0 and first shows the new version name.
        UpdateProgressBar action = activity.findViewById(0);
        assertEquals("1.0.3.0", action.getText().toString());

        action.performClick();
        // Polls up to 200 times 25 ms, about 5 s, running main-looper work each time until the
        // activity records download_succ.
        for (int i = 0; i < 200 && !activity.map.containsKey("download_succ"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1030, activity.map.get("download_succ"));
        // Progress equals the 10000 bytes served, and the button stays enabled after the download.
        assertEquals(apk.length, action.getProgress());
        assertTrue(action.isEnabled());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install points at a file named after the version code.
        assertTrue(install.getData().getPath().endsWith("/1030.apk"));
    }

    @Test
    public void withOnlyAnOlderVersionPublishedTheCheckSaysThereIsNoUpdate() throws Exception {
        server.publishVersion(1000, "1.0.0.0", new JSONObject().put("1", "old"), new byte[10]);
        checkForUpdate();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
