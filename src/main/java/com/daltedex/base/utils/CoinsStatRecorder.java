/*
 * recordEventPair turns key/value pairs into a map and passes it to recordEvent. recordEvent puts
 * the event name into that map, logs the channel, event and every entry through TLog, and sends
 * the map to StatRecorder under who.
 */
package com.daltedex.base.utils;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Map;

public class CoinsStatRecorder {
    public static void recordEvent(String who, String eventName, @Nullable Map<String, Object> map) {
        // A null map becomes an empty one, so an event with no data still records its name. A map
        // from the caller is written to directly.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(StringResolver.resolve(""), eventName);
        TLog.w(StringResolver.resolve(""), StringResolver.resolve("") + who + StringResolver.resolve("") + eventName);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + who + StringResolver.resolve("") + entry.getKey() + StringResolver.resolve("") + entry.getValue());
        }
        StatRecorder.record(who, map);
    }

    public static void recordEventPair(String who, String eventName, @Nullable Pair... datas) {
        Map<String, Object> map = new HashMap<>();
        if (datas != null) {
            for (Pair pair : datas) {
                // Stops at the first null or incomplete pair but keeps the pairs before it: for
                // (a,1), (b,null), (c,2), only a=1 is sent.
                if (pair == null || pair.first == null || pair.second == null) {
                    break;
                }
                map.put(ValueOf.toString(pair.first), pair.second);
            }
        }
        recordEvent(who, eventName, map);
    }
}
