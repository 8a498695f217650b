package com.daltedex.smartdialer.utils;

/**
 * The time window of an event, kept in a pref as "startHour##endHour##intervalMillis".
 */
public class IntervalUtil {
    public static final String DEFAULT_CONFIG = "8##20##432000000";

    public static String getKey(String event) {
        return "interval_config_" + event;
    }
}
