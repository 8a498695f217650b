package com.daltedex.eden;

import com.daltedex.smartdialer.usage.StatRecorder;

/**
 * Records entering and leaving a page as eden active events, keyed by the page's class name.
 */
public class EdenActive {

    public static void activeIn(String className) {
        StatRecorder.recordActive("eden_path_active_in", "page_name", className);
    }

    public static void activeOut(String className) {
        StatRecorder.recordActive("eden_path_active_out", "page_name", className);
    }
}
