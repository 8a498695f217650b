package com.daltedex.module_callershow.constants;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage events of the caller-show module: the event name is put into the values and the
 * values are recorded under the path.
 */
public class NewStatRecorder {

    public static final String KEY_EVENT = "event";
    public static final String PATH_NOTIFICATION = "path_callershow_notification";

    public static void recordEvent(String path, String event, Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(KEY_EVENT, event);
        StatRecorder.record(path, map);
    }

    public static void recordNotificationEvent(String event, Map<String, Object> map) {
        recordEvent(PATH_NOTIFICATION, event, map);
    }
}
