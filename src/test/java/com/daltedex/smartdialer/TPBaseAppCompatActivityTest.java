/*
 * Checks the page-time statistic of TPBaseActivity across the point where the millisecond clock
 * passes Integer.MAX_VALUE. StatRecorder's sends are captured in a queue, and the test reads back
 * the order of the record paths and the seconds counted for the page.
 */
package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.daltedex.dialer.base.stat.StatRecorder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that its System.currentTimeMillis() reads the test clock
@Config(instrumentedPackages = "com.daltedex.smartdialer")
public class TPBaseAppCompatActivityTest {

    @Test
    public void pageTimeStatCountsTheSecondsOnScreenAcrossTheIntWrapOfTheMillisecondClock() throws Exception {
        BlockingQueue<JSONObject> sent = new ArrayBlockingQueue<>(4);
        // Every batch StatRecorder sends is offered to the queue, which the poll below waits on
        // for up to 5 s.
        StatRecorder.initialize("usage_test", sent::offer, false);
        // resumed 10 s before the millisecond clock passes Integer.MAX_VALUE, paused 30 s later
        SystemClock.setCurrentTimeMillis(Integer.MAX_VALUE - 10_000L);
        ActivityController<TPBaseActivity> controller = Robolectric.buildActivity(TPBaseActivity.class).setup();
        // The clock goes from MAX_VALUE − 10 000 to MAX_VALUE + 20 000 ms. The expected 30 seconds
        // hold only if the elapsed time survives the wrap past Integer.MAX_VALUE.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        controller.pause().stop().destroy();

        // Sends the recorded stats now, so the poll below receives them within its 5 s wait.
        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        JSONArray records = sent.poll(5, TimeUnit.SECONDS).getJSONArray("records");
        List<String> paths = new ArrayList<>();
        JSONObject pageActive = null;
        for (int i = 0; i < records.length(); i++) {
            paths.add(records.getJSONObject(i).getString("path"));
            if ("app_keep_page_active".equals(records.getJSONObject(i).getString("path"))) {
                pageActive = records.getJSONObject(i).getJSONObject("value");
            }
        }
        // The page record must sit between the active-in and active-out records, in exactly this
        // order and with no others.
        assertEquals("[eden_path_active_in, app_keep_page_active, eden_path_active_out]", paths.toString());
        assertEquals(30, pageActive.getInt("second"));
        assertEquals(TPBaseActivity.class.getName(), pageActive.getString("page_name"));
    }
}
