/*
 * Checks that events recorded through LotteryStatRecorder and CoinsStatRecorder reach the usage
 * StatRecorder and leave in a real-time batch, and that a later send carries only what was
 * recorded since. The recorder is initialised with a sender that puts each batch in a queue, so
 * the test can wait up to 5 s for it. Records are found by their path, because other work of the
 * app may add its own.
 */
package com.daltedex.base.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.daltedex.base.utils.CoinsStatRecorder;
import com.daltedex.dialer.base.stat.StatRecorder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LotteryStatRecorderTest {

    @Test
    public void eventsReachTheRecorderAndAreSentOnce() throws Exception {
        // Capacity 4 with offer: a batch beyond that is dropped rather than blocking the sender.
        BlockingQueue<JSONObject> sent = new ArrayBlockingQueue<>(4);
        StatRecorder.initialize("usage_test", batch -> sent.offer(batch), false);

        Map<String, Object> map = new HashMap<>();
        map.put("token", "t1");
        LotteryStatRecorder.recordEvent("path_ezsdk_trigger_token_update", "record_token", map);
        // The pair after the null is not recorded, which the check on "dropped" below relies on.
        CoinsStatRecorder.recordEventPair("path_me", "click", new Pair<>("k", "v"), null, new Pair<>("dropped", "x"));

        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        // background work of the app may record too: the records are found by their paths
        JSONArray records = sent.poll(5, TimeUnit.SECONDS).getJSONArray("records");
        JSONObject lottery = byPath(records, "path_ezsdk_trigger_token_update");
        assertEquals("usage_test", lottery.getString("type"));
        assertEquals("t1", lottery.getJSONObject("value").getString("token"));
        JSONObject coins = byPath(records, "path_me").getJSONObject("value");
        assertEquals("v", coins.getString("k"));
        assertTrue(!coins.has("dropped"));

        // Taken records are not sent again.
        com.daltedex.smartdialer.usage.StatRecorder.record("path_usage_sequence", "usage_id", "099");
        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        JSONArray next = sent.poll(5, TimeUnit.SECONDS).getJSONArray("records");
        // byPath gives null when no record has the path, so this asserts the lottery record
        // already sent was not sent again.
        assertEquals(null, byPath(next, "path_ezsdk_trigger_token_update"));
        assertEquals("099", byPath(next, "path_usage_sequence").getJSONObject("value").getString("usage_id"));
    }

    /**
     * Linear search of a batch's records by their path field; a record without one yields an empty
     * string and is skipped.
     */
    private static JSONObject byPath(JSONArray records, String path) throws Exception {
        for (int i = 0; i < records.length(); i++) {
            if (path.equals(records.getJSONObject(i).optString("path"))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }
}
