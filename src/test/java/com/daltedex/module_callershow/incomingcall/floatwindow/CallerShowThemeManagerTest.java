/*
 * Shows the incoming-call window for a number and inspects the flash view inside the first added
 * window. The flash follows the default 23:00 to 07:00 quiet hours read in UTC and is gone after
 * five seconds. It stays gone when a preference is written false, and no window appears at all
 * without overlay permission. Overlay permission is granted before each test, and the singleton is
 * hidden after it.
 */
package com.daltedex.module_callershow.incomingcall.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.flash.view.CustomFlashContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerShowThemeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        CallerShowThemeManager.getInst().hide();
    }

    private View flashOf(List<View> windows) {
        // The flash container sits in the first window; its child 0 is the view checked.
        return ((CustomFlashContainer) windows.get(0).findViewById(R.id.cs_incoming_flash)).getChildAt(0);
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void flashRunsForItsDurationOutsideTheDefaultQuietHours() {
        CallerShowThemeManager.getInst().show(app, "10086");
        // nothing saved: quiet hours on, 23:00-07:00, read in the zone of the hidden id (GMT)
        ZonedDateTime gmt = ZonedDateTime.now(ZoneOffset.UTC);
        int now = gmt.getHour() * 100 + gmt.getMinute();
        // Times are packed as hour*100+minute: 22:59 gives 2259, not quiet, so VISIBLE; 06:30
        // gives 630, below 700, so GONE.
        boolean quiet = now >= 2300 || now < 700;
        assertEquals(quiet ? View.GONE : View.VISIBLE, flashOf(windows()).getVisibility());
        // Advancing the main looper's clock five seconds runs out the flash's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, flashOf(windows()).getVisibility());
    }

    @Test
    public void noFlashWhenTheCallerSwitchIsOffAndNoWindowWithoutOverlayPermission() {
        PrefUtil.setKey("", false);
        CallerShowThemeManager.getInst().show(app, "10086");
        assertEquals(View.GONE, flashOf(windows()).getVisibility());
        // hide removes the window that show added.
        CallerShowThemeManager.getInst().hide();
        assertTrue(windows().isEmpty());

        // Withdrawing overlay permission makes show add no window.
        ShadowSettings.setCanDrawOverlays(false);
        CallerShowThemeManager.getInst().show(app, "10086");
        assertTrue(windows().isEmpty());
    }
}
