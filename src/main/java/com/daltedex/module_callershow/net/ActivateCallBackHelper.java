package com.daltedex.module_callershow.net;

import com.daltedex.module_callershow.constants.NewStatRecorder;

import java.util.HashSet;
import java.util.Set;

/**
 * Activation callback: each activating behaviour (widget added, wallpaper set, ...) is reported once.
 */
public class ActivateCallBackHelper {

    public static final String PATH_ACTIVATE_CALLBACK = "path_activate_callback";

    private static final Set<String> sSent = new HashSet<>();

    public static void sendEvent(String event) {
        if (!sSent.add(event)) {
            return;
        }
        NewStatRecorder.recordEvent(PATH_ACTIVATE_CALLBACK, event, null);
    }
}
