/*
 * Checks that BaseFragment's page timing records one app_keep_page_active stat. An end without a
 * start and a second end are ignored, and five seconds on the test clock give second=5 with
 * page_status 1.
 */
package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;


import com.daltedex.dialer.base.stat.StatRecorder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// instrumented, so that its System.currentTimeMillis() reads the test clock
@Config(instrumentedPackages = "com.daltedex.smartdialer")
public class BaseFragmentTest {

    @Test
    public void pageEndRecordsTheSecondsSincePageStartOnce() throws Exception {
        BlockingQueue<JSONObject> sent = new ArrayBlockingQueue<>(4);
        // Batches the recorder sends land in the queue via offer.
        StatRecorder.initialize("usage_test", sent::offer, false);
        BaseFragment fragment = new BaseFragment();

        fragment.pageEnd();                      // never started: nothing
        fragment.pageStart();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The true argument shows up as page_status 1 in the record.
        fragment.pageEnd(true);
        fragment.pageEnd(true);                  // already ended: nothing

        // The usage StatRecorder is a different class from the imported one; realTimeSend flushes
        // what was recorded, and poll waits up to five seconds for the batch.
        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        JSONArray records = sent.poll(5, TimeUnit.SECONDS).getJSONArray("records");
        assertEquals(1, records.length());
        assertEquals("app_keep_page_active", records.getJSONObject(0).getString("path"));
        JSONObject value = records.getJSONObject(0).getJSONObject("value");
        assertEquals(5, value.getInt("second"));
        assertEquals(1, value.getInt("page_status"));
        assertEquals(BaseFragment.class.getName(), value.getString("page_name"));
    }
}
