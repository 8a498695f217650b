/*
 * Sends a download-start broadcast and then a package-added broadcast for the same package, and
 * checks whether the install started the downloaded app's activity and which usage records went
 * out. Batches are caught by the sink handed to StatRecorder.initialize and queued in sent;
 * sentRecord drains that queue into records and searches it by path. The second test walks the
 * cases where an install opens nothing: a replacing install, no auto-open, an install 181 s later,
 * and a cancelled download.
 */
package com.daltedex.smartdialer.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.daltedex.smartdialer.AppTestEnv;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.AndroidOHandler;
import com.daltedex.smartdialer.net.android.DownloadReceiver;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Package installs through the hub's BootReceiver, and the app downloads they may finish. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private static final String GAME = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<JSONObject> sent = new LinkedBlockingQueue<>();
    private final JSONArray records = new JSONArray();

    @Before
    public void registerTheHub() {
        StatRecorder.initialize("usage_boot_test", batch -> sent.offer(batch), false);
        AndroidOHandler.getInst().init(app);
    }

    @After
    public void forgetTheHubsApplication() {
        AppTestEnv.forgetHubApplication();
    }

    /**
     * Starts a download for GAME with app id 42, the activity GAME.Main and the auto-open flag,
     * then lets the main looper handle it.
     */
    private void download(boolean autoOpen) {
        app.sendBroadcast(new Intent(DownloadReceiver.ACTION_RUN)
                .putExtra(DownloadReceiver.EXTRA_URL, "http://127.0.0.1:9/game.apk")
                .putExtra(DownloadReceiver.EXTRA_APP_ID, "42")
                .putExtra(DownloadReceiver.EXTRA_PACKAGE_NAME, GAME)
                .putExtra(DownloadReceiver.EXTRA_ACTIVITY_NAME, GAME + ".Main")
                .putExtra(DownloadReceiver.EXTRA_AUTO_OPEN, autoOpen));
        ShadowLooper.idleMainLooper();
    }

    private Intent install(boolean replacing) {
        // Clearing first makes the returned intent come from this install alone, or null when it
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The record of the path among those sent so far (one send may carry several records). */
    private JSONObject sentRecord(String path) throws Exception {
        // Waits up to 5 s: each pass searches the records gathered so far, then takes at most one
        // batch (waiting 200 ms) and appends its records. Gathered records stay in the field, so a
        // later call for another path also finds ones that arrived earlier; null comes back only
        // after the deadline.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            for (int i = 0; i < records.length(); i++) {
                if (path.equals(records.getJSONObject(i).getString("path"))) {
                    return records.getJSONObject(i);
                }
            }
            JSONObject batch = sent.poll(200, TimeUnit.MILLISECONDS);
            JSONArray more = batch == null ? new JSONArray() : batch.getJSONArray("records");
            for (int i = 0; i < more.length(); i++) {
                records.put(more.get(i));
            }
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    @Test
    public void anInstallIsRecordedAndATimelyDownloadOpensTheApp() throws Exception {
        download(true);
        Intent opened = install(false);

        assertEquals(GAME + ".Main", opened.getComponent().getClassName());
        JSONObject added = sentRecord("noah_reserve_50");
        assertEquals("noah_info", added.getString("type"));
        assertEquals("package:" + GAME, added.getJSONObject("value").getString("added"));
        // The install-success record for app id 42 is looked for only after this send is asked
        // for.
        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        assertEquals("42", sentRecord("path_app_download").getJSONObject("value").getString("app_download_install_succeed"));
    }

    @Test
    public void onlyAFirstInstallWithinThreeMinutesOfAnAutoOpenDownloadOpensTheApp() {
        download(true);
        assertNull(install(true));

        download(false);
        assertNull(install(false));

        download(true);
        // 181 s is one second past the three minutes in the test's name.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(181));
        assertNull(install(false));

        download(true);
        // Cancelling the download for GAME before the install also keeps the app from opening.
        app.sendBroadcast(new Intent(DownloadReceiver.ACTION_CANCEL).putExtra(DownloadReceiver.EXTRA_PACKAGE_NAME, GAME));
        assertNull(install(false));
    }
}
