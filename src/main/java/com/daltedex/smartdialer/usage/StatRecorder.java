/*
 * Static pass-throughs to the base stat recorder: each method forwards its arguments, and the
 * data, active and custom-event variants reshape theirs into one of the two record forms.
 */
package com.daltedex.smartdialer.usage;

import java.util.Map;

/**
 * The app's usage-stat facade; every record goes to the base
 * {@link com.daltedex.dialer.base.stat.StatRecorder}.
 */
public class StatRecorder {

    public static void record(String path, Map<String, Object> values) {
        com.daltedex.dialer.base.stat.StatRecorder.record(path, values);
    }

    public static void record(String path, String key, Object value) {
        com.daltedex.dialer.base.stat.StatRecorder.record(path, key, value);
    }

    public static void recordWithType(String type, String path, Map<String, Object> values) {
        com.daltedex.dialer.base.stat.StatRecorder.recordWithType(type, path, values);
    }

    /**
     * The event name becomes the key under path.
     */
    public static void recordData(String event, String path, String value) {
        record(path, event, value);
    }

    public static void recordActive(String path, String key, String value) {
        record(path, key, value);
    }

    /**
     * The event name is used as the record path.
     */
    public static void recordCustomEvent(String event, Map<String, Object> values) {
        record(event, values);
    }

    public static void realTimeSend() {
        com.daltedex.dialer.base.stat.StatRecorder.realTimeSend();
    }
}
