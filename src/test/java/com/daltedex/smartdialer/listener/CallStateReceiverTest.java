/*
 * Broadcasts phone-state changes and checks the caller-show overlay through the views the window
 * manager holds, and usage records through a count on StatRecorder's private store. Each broadcast
 * is followed by idling the main looper, so the receiver's posted work has run before the checks.
 */
package com.daltedex.smartdialer.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallStateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<View> windows() {
        // Views added through WindowManager are what this shadow reports, so the overlay's count
        // and content can be read here.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts rows in the records table whose value holds the key in quotes; for key_hangup the
     * pattern is %"key_hangup"%, so a longer key that merely starts with it does not match.
     */
    private long recorded(String key) {
        SQLiteOpenHelper store = ReflectionHelpers.getStaticField(StatRecorder.class, "sStore");
        return android.database.DatabaseUtils.queryNumEntries(store.getReadableDatabase(), "records",
                "value LIKE ?", new String[]{"%\"" + key + "\"%"});
    }

    @Test
    public void ringingPutsUpTheShowWithTheNumberAndIdleTakesItDown() {
        // Overlays allowed, so the ringing broadcast can put up the show window.
        ShadowSettings.setCanDrawOverlays(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000");
        assertEquals(1, windows().size());
        assertEquals("13800138000",
                ((TextView) windows().get(0).findViewById(R.id.cs_incoming_number)).getText().toString());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "");
        assertTrue(windows().isEmpty());
        // A ring that ends without going off-hook records each of these keys exactly once.
        assertEquals(1, recorded("key_end_incoming_call_ring"));
        assertEquals(1, recorded("key_hangup"));
    }

    // A ringing broadcast without number waits 2 s for the number; an earlier call's number does not count.
    @Test
    public void aRingWithoutNumberAfterAnEarlierCallPutsUpTheShowAfterTheWait() {
        ShadowSettings.setCanDrawOverlays(true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000");
        // A full earlier call, ringing through off-hook to idle, leaves its number 13800138000
        // behind.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800138000");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "");
        assertTrue(windows().isEmpty());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "");
        assertTrue(windows().isEmpty());
        // Advances the main looper by 2 s so the delayed show runs; the last idle broadcast then
        // ends this call.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, windows().size());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "");
    }
}
