/*
 * Drives the application start under Robolectric and checks what the privacy consent on the
 * launcher unlocks. Each test begins from a restarted application, and most then answer the
 * consent dialog through AppTestEnv.startAndAnswer. The tests then check prefs, started intents,
 * the shadow log or module singletons. Because the receiver hub is process-wide, the @After hook
 * detaches this test's application from it before the next test starts. Several checks poll
 * against a wall-clock deadline because the work they wait for finishes after the answer returns.
 */
package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.daltedex.business.bbase;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.commercial.AdModuleConstant;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.assist.BrowserActivity;
import com.daltedex.smartdialer.startup.UserPrivacyManager;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.daltedex.smartdialer.v6.TPDTabActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: TPApplication, the privacy consent on the launcher, and what runs after it. */
@RunWith(RobolectricTestRunner.class)
public class TPApplicationStartTest {

    /** The manager is a process-wide singleton: events of earlier tests' applications are dropped. */
    @org.junit.Before
    public void dropEventsOfEarlierApplications() throws Exception {
        // Runs before every test. The accept test asserts app_uuid_session is still unset right
        // after it, so this restart must leave no session uuid behind.
        AppTestEnv.restartApplication();
    }

    /** The receiver hub is a process-wide singleton too: later tests' applications did not register with it. */
    @org.junit.After
    public void forgetTheHubsApplication() throws Exception {
        AppTestEnv.forgetHubApplication();
    }

    @Test
    public void acceptingConsentRunsThePostConsentSetupAndOpensTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TPApplication);
        // The session uuid is the probe for whether the post-consent setup ran: absent before the
        // answer, present after accepting, and still absent after declining or in the remote
        // process.
        assertNull(PrefUtil.getKeyString("app_uuid_session", null));

        TPDStartupActivity launcher = AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);

        assertNotNull(PrefUtil.getKeyString("app_uuid_session", null));
        // Accepting hands over to the tab screen through a launcher-category intent and finishes
        // the launcher.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TPDTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(launcher.isFinishing());
        // the account listener registered after consent hands a new token on to bbase
        AccountUtil.setToken("token-after-consent");
        // The main looper is drained before reading bbase's token, so any hand-off the listener
        // posts to it has a chance to run first.
        ShadowLooper.idleMainLooper();
        assertEquals("token-after-consent", bbase.getToken());
    }

    @Test
    public void decliningFinishesWithoutTheSetup() {
        TPDStartupActivity launcher = AppTestEnv.startAndAnswer(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(launcher.isFinishing());
        // getNextStartedActivity returns null when no intent was recorded, so declining started
        // nothing at all.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(PrefUtil.getKeyString("app_uuid_session", null));
    }

    @Test
    public void onceAcceptedAPrivacyEventFiresAtOnce() {
        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);
        AtomicBoolean fired = new AtomicBoolean();

        // Consent was already given, so the callback runs during registerUserPrivacyEvent itself
        // rather than waiting for a later answer.
        UserPrivacyManager.getInstance().registerUserPrivacyEvent(() -> fired.set(true));

        assertTrue(fired.get());
    }

    @Test
    public void appStateTracerFollowsForegroundAndBackground() throws Exception {
        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);
        // setup() takes the page through create, start and resume, which the tracer records as
        // app_status true.
        ActivityController<BrowserActivity> page = Robolectric.buildActivity(BrowserActivity.class).setup();
        assertTrue(PrefEssentialUtil.getKeyBoolean("app_status", false));

        page.pause().stop();
        // Stopping the only page sends the app to the background. last_back_time is written later,
        // so the loop polls for up to 5 s, draining the main looper every 50 ms, before both prefs
        // are checked.
        long deadline = System.currentTimeMillis() + 5000;
        while (PrefUtil.getKeyLong("last_back_time", 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(PrefEssentialUtil.getKeyBoolean("app_status", true));
        assertTrue(PrefUtil.getKeyLong("last_back_time", 0) > 0);
    }

    @Test
    public void crashReportsCarryTheMainProcessExtrasAfterConsent() throws Exception {
        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);
        // A probe exception is posted every 100 ms for up to 10 s. The loop ends once a
        // CrashReport log line carries both the probe message and the x5crashInfo extra.
        long deadline = System.currentTimeMillis() + 10000;
        boolean reported = false;
        while (!reported && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(new IllegalStateException("probe"));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
                reported |= item.msg.contains("probe") && item.msg.contains("x5crashInfo");
            }
        }
        assertTrue("the strategy with the crash callback reaches the crash reporter", reported);
    }

    @Test
    public void baseUtilAdapterOpensH5PagesAndNamesTheVersion() {
        // No consent is given in this test, so the adapter BaseUtil holds must already work
        // straight after the application starts.
        BaseUtil.IAdapter adapter = BaseUtil.getAdapter();
        adapter.goToH5Page("https://example.invalid/page", "Title", true);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.invalid/page", started.getStringExtra("target_forward_url"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The page is opened from the application context, hence FLAG_ACTIVITY_NEW_TASK. The
        // version string must begin with the fixed build prefix and a dot.
        assertTrue(adapter.getVersionStr().startsWith("20210918171848."));
    }

    @Test
    public void ctRemoteProcessSkipsTheMainSetup() {
        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);
        // The uuid left by the first start is deleted, so a second onCreate that wrote it again
        // would be seen.
        PrefUtil.deleteKey("app_uuid_session");
        Context app = RuntimeEnvironment.getApplication();
        // The shadow ActivityManager lists only a ':ctremote' process for this pid, so the process
        // check takes this process for the remote one.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":ctremote", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));

        // Calling onCreate again re-runs the start in what now looks like the remote process. The
        // main setup must not recreate the uuid.
        RuntimeEnvironment.getApplication().onCreate();
        ShadowLooper.idleMainLooper();

        assertNull(PrefUtil.getKeyString("app_uuid_session", null));
        assertFalse(com.daltedex.smartdialer.multiprocess.ProcessManager.getInst().isMainProcess());
    }

    @Test
    public void theCallerShowModuleAsksTheHostForControllerValuesAfterConsent() {
        CallerEntry.init(null);   // an adapter of an earlier test's application is dropped
        // With no host adapter, checkVideoChange(5) hands 5 back unchanged.
        assertEquals(5, AdModuleConstant.checkVideoChange(5));

        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);

        // the adapter asks Controller (Ezalter, no answer: ""); the hidden key and value are both "", so
        // the video ad changes to the full-screen one
        assertEquals(119632, AdModuleConstant.checkVideoChange(5));
    }

    @Test
    public void theApplicationTimerRecordsWithinItsFirstThirtySeconds() throws Exception {
        AppTestEnv.startAndAnswer(DialogInterface.BUTTON_POSITIVE);
        // The loop waits up to 35 s, five more than the timer's first thirty seconds. Every 200 ms
        // it scans the StatRecorder log for the path_plugin record with key_application_timer_dot
        // set to 1.
        long deadline = System.currentTimeMillis() + 35000;
        boolean recorded = false;
        while (!recorded && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatRecorder")) {
                recorded |= item.msg.contains("path=path_plugin values={\"key_application_timer_dot\":1}");
            }
        }
        assertTrue(recorded);
        // Besides the stat record, a positive value must also be stored in prefs under the same
        // key.
        assertTrue(PrefUtil.getKeyLong("key_application_timer_dot", 0) > 0);
    }
}
