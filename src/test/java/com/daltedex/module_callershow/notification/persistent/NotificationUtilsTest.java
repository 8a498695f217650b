/*
 * Checks updateOngoingNotification. With the preference written false, nothing is posted. With
 * nothing saved, the call throws NullPointerException from createNotificationChannel, and nothing
 * is posted.
 */
package com.daltedex.module_callershow.notification.persistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.daltedex.dialer.base.pref.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private int posted() {
        // Counts the notifications held by the shadow NotificationManager, that is, those posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void switchOffPostsNothing() {
        // the switch's pref key is a hidden string ("")
        PrefUtil.setKey("", false);
        NotificationUtils.updateOngoingNotification(app);
        assertEquals(0, posted());
    }

    @Test
    public void switchOnStopsAtTheHiddenServiceNameOnApi26Up() {
        // the channel is created through getSystemService(hidden name): no manager is found for ""
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> NotificationUtils.updateOngoingNotification(app));
        // The top stack frame shows the exception is raised inside createNotificationChannel
        // itself.
        assertEquals("createNotificationChannel", e.getStackTrace()[0].getMethodName());
        // The failure leaves the posted count at zero.
        assertEquals(0, posted());
    }
}
