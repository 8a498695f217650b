/*
 * Tests the receiver hub and TService. After consent, the hub must register each of ten receiver
 * classes, and each registration not flagged RECEIVER_EXPORTED must be RECEIVER_NOT_EXPORTED. An
 * internal broadcast must open the lock-screen page and start RService. Given a wrapped screen-off
 * broadcast, TService records the screen as off, starts RService and stops itself; its lock-screen
 * action opens the page in a new task, and a null intent still starts RService and returns
 * START_STICKY. After each test, the hub singleton forgets this application.
 */
package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.daltedex.module_callershow.notification.background.CSScreenReceiver;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenWallpaperActivity;
import com.daltedex.smartdialer.listener.AlarmTrigger;
import com.daltedex.smartdialer.listener.BatteryTrigger;
import com.daltedex.smartdialer.listener.BootReceiver;
import com.daltedex.smartdialer.listener.CallStateReceiver;
import com.daltedex.smartdialer.listener.TServiceAutoStarter;
import com.daltedex.smartdialer.net.android.DownloadReceiver;
import com.daltedex.smartdialer.v6.ShortcutResultReceiver;
import com.daltedex.usage.InternetReceiver;
import com.daltedex.usage.UsageAlarmReceiver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The receiver hub (after consent) and TService's commands. */
@RunWith(RobolectricTestRunner.class)
public class AndroidOHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The hub is a process-wide singleton: later tests' applications did not register with it. */
    @After
    public void forgetTheHubsApplication() {
        AppTestEnv.forgetHubApplication();
    }

    /**
     * Drains the started-service or started-activity queue until an intent names cls and returns
     * it. Intents for other classes are consumed on the way, and null means the queue ran out.
     */
    private Intent nextStarted(Class<?> cls, boolean service) {
        Intent intent;
        while ((intent = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void afterConsentTheHubRegistersItsReceiversAndAnInternalActionOpensTheLockScreenPage() throws Exception {
        // Consent reruns the application's onCreate and then accepts, after which the hub's
        // receivers are expected.
        AppTestEnv.consent();
        List<Class<?>> hub = Arrays.asList(InternetReceiver.class, UsageAlarmReceiver.class,
                DownloadReceiver.class, BatteryTrigger.class, AlarmTrigger.class, ShortcutResultReceiver.class,
                TServiceAutoStarter.class, CallStateReceiver.class, BootReceiver.class,
                AndroidOHandler.AndroidOHandlerBroadcastReceiver.class);
        Set<Class<?>> registered = new HashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered.add(wrapper.broadcastReceiver.getClass());
            // the hub's registrations take no other app's broadcasts (the manifest's receivers are exported there)
            if (hub.contains(wrapper.broadcastReceiver.getClass()) && wrapper.flags != Context.RECEIVER_EXPORTED) {
                assertEquals(Context.RECEIVER_NOT_EXPORTED, wrapper.flags);
            }
        }
        // containsAll allows other receivers besides the hub's to be registered.
        assertTrue(registered.containsAll(hub));

        // Earlier service starts are dropped so the RService check below sees only what this
        // broadcast causes.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(TService.ACTION_OPEN_SCREENLOCK_ACTIVITY));
        // Delivering the broadcast requires idling the main looper.
        ShadowLooper.idleMainLooper();
        assertTrue(nextStarted(LockScreenWallpaperActivity.class, false) != null);
        assertTrue(nextStarted(RService.class, true) != null);
    }

    @Test
    public void tServiceHandsTheScreenBroadcastOnStartsRServiceAndStops() {
        // The screen event travels wrapped in the command under the extra key "intent".
        Intent command = new Intent(TService.ACTION_ADS_SCREEN).putExtra("intent", new Intent(Intent.ACTION_SCREEN_OFF));
        ServiceController<TService> controller = Robolectric.buildService(TService.class, command).create().startCommand(0, 1);

        assertFalse(CSScreenReceiver.isScreenOn());
        assertTrue(nextStarted(RService.class, true) != null);
        // The service stops itself once it has handed the broadcast on.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        Robolectric.buildService(TService.class, new Intent(TService.ACTION_OPEN_SCREENLOCK_ACTIVITY)).create().startCommand(0, 2);
        Intent page = nextStarted(LockScreenWallpaperActivity.class, false);
        // A service context has no task of its own, so the page needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // a restart by the system (null intent) still starts RService
        shadowOf(app).clearStartedServices();
        // Called directly on the first instance with a null intent, as the system does after a
        // restart.
        assertEquals(android.app.Service.START_STICKY, controller.get().onStartCommand(null, 0, 3));
        assertTrue(nextStarted(RService.class, true) != null);
        new CSScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON)); // process-wide state back
    }
}
