/*
 * Checks that Metis, started through MetisAssist.init, follows the activity lifecycles, and that
 * the app and task sessions it closes reach StatRecorder's usage records. Two activities go
 * through an open-over, back and leave sequence. realTimeSend then pushes the records into the
 * queue. The session values are sorted by their event keys and counted.
 */
package com.daltedex.metis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.MetisAssist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MetisSessionTest {

    @Test
    public void screensOpenAndCloseSessionsRecordedInUsageStats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One send is awaited, so capacity 4 is enough. offer drops a batch when the queue is full
        // instead of blocking the sender.
        BlockingQueue<JSONObject> sent = new ArrayBlockingQueue<>(4);
        StatRecorder.initialize("usage_test", sent::offer, false);
        // Clears the Metis singleton so that init runs against this test's application.
        MetisRecorder.reset();
        MetisAssist.init(app);

        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        assertSame(a.get(), Metis.getInstance().getCurrentActivity());
        assertFalse(Metis.getInstance().isAppBackGround());
        // A second screen over the first, then back, then out of the app.
        a.pause();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        a.stop();
        b.pause();
        a.restart().resume();
        b.stop().destroy();
        a.pause().stop();
        assertTrue(Metis.getInstance().isAppBackGround());
        a.destroy();

        StatRecorder.realTimeSend();
        // A record's value may hold the app session under AppSession.EVENT, the task session under
        // TaskSession.EVENT, or neither. Records with neither key are skipped.
        JSONArray records = sent.poll(5, TimeUnit.SECONDS).getJSONArray("records");
        List<JSONObject> apps = new ArrayList<>(), task = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject value = records.getJSONObject(i).getJSONObject("value");
            if (value.has(AppSession.EVENT)) apps.add(value.getJSONObject(AppSession.EVENT));
            if (value.has(TaskSession.EVENT)) task.add(value.getJSONObject(TaskSession.EVENT));
        }
        assertEquals(1, apps.size());
        // The one app session covers the whole visit with 3 activity entries. The one task session
        // has 2 entries and was not started from the launcher.
        assertEquals(3, apps.get(0).getInt("activity_count"));
        assertEquals(1, task.size());
        assertEquals(2, task.get(0).getInt("activity_count"));
        assertFalse(task.get(0).getBoolean("from_launcher"));
    }
}
