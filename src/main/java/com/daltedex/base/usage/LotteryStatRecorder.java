/*
 * Sends usage events to StatRecorder, and every map gets an EVENT entry plus a fresh random UUID.
 * Some overloads record under a fixed resolved channel, others under a caller-given position. The
 * Pair overload builds the map and logs it through TLog first. The deprecated record methods send
 * one map twice: once through a recordEvent overload and once directly.
 */
package com.daltedex.base.usage;

import android.util.Pair;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.ValueOf;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LotteryStatRecorder {

    /**
     * This key holds the event name or position in every overload, so all records name their event
     * under the same key.
     */
    private static final String EVENT = StringResolver.resolve("");

    @Deprecated
    public static void record(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        // This resolves to the (String, Map) overload, which adds the event and id entries to this
        // map and records it. The call below then sends that same map, with the same id, a second
        // time.
        recordEvent(key, map);

        StatRecorder.record(StringResolver.resolve(""), map);
    }

    public static void recordEvent(String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringResolver.resolve(""), UUID.randomUUID().toString());
        map.put(EVENT, value);

        StatRecorder.record(StringResolver.resolve(""), map);
    }

    @Deprecated
    public static void record(String position, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        recordEvent(position, key, map);
        StatRecorder.record(position, map);
    }

    public static void recordEvent(String position, Map<String, Object> map) {
        // This writes into the caller's map, so the map must be mutable and is changed after the
        // call returns.
        map.put(EVENT, position);
        map.put(StringResolver.resolve(""), UUID.randomUUID().toString());
        StatRecorder.record(StringResolver.resolve(""), map);
    }

    public static void recordEvent(String who, String eventName, Pair... datas) {
        Map<String, Object> bundle = new HashMap<>();
        for (Pair pair : datas) {
            // any incomplete pair drops the whole event
            if (pair.first == null || pair.second == null) return;
            bundle.put(ValueOf.toString(pair.first), pair.second);
        }
        // Logs the who and event header at warn level, then each collected entry at info level, in
        // HashMap iteration order.
        TLog.w(StringResolver.resolve(""), StringResolver.resolve("") + who + StringResolver.resolve("") + eventName);
        for (Map.Entry<String, Object> entry : bundle.entrySet()) {
            TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + who + StringResolver.resolve("") + entry.getKey() + StringResolver.resolve("") + entry.getValue());
        }
        // This resolves to the (position, key, map) overload, so who becomes the StatRecorder
        // channel and eventName the EVENT value.
        recordEvent(who, eventName, bundle);
    }

    public static void recordEvent(String position, String key, Map<String, Object> map) {
        map.put(EVENT, key);
        map.put(StringResolver.resolve(""), UUID.randomUUID().toString());
        StatRecorder.record(position, map);
    }

    public static void recordEvent(String position, String key) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringResolver.resolve(""), UUID.randomUUID().toString());
        map.put(EVENT, key);
        StatRecorder.record(position, map);
    }
}
