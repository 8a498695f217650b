/*
 * Checks that after AmsPermissionDelegate.install, a permission request from an activity still
 * reaches the framework and is reported to Metis one second later. The looper clock first moves
 * 999 ms, when nothing has been recorded yet, and then 1 ms more, when exactly one event appears.
 */
package com.daltedex.metis.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.daltedex.metis.MetisRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AmsPermissionDelegateTest {

    @Test
    public void permissionRequestIsRecordedASecondLater() throws Exception {
        MetisRecorder rec = MetisRecorder.start(RuntimeEnvironment.getApplication());
        AmsPermissionDelegate.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int before = rec.events.size();

        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 7);
        // The delegate lets the request through: the shadow activity saw CAMERA as the first
        // requested permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(before, rec.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(before + 1, rec.events.size());
        // Hidden keys: the last value put, the SDK level, is what the record keeps.
        assertEquals(Build.VERSION.SDK_INT, rec.values.get(before).get(""));
    }
}
