package com.daltedex.module_callershow.net;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.constants.NewStatRecorder;

/**
 * Activation callback: each activating behaviour (widget added, wallpaper set, ...) is reported once.
 */
public class ActivateCallBackHelper {

    public static final String PATH_ACTIVATE_CALLBACK = "path_activate_callback";
    private static final String KEY_SENT_PREFIX = "activate_callback_sent_";

    public static void sendEvent(String event) {
        if (PrefUtil.getKeyBoolean(KEY_SENT_PREFIX + event, false)) {
            return;
        }
        PrefUtil.setKey(KEY_SENT_PREFIX + event, true);
        NewStatRecorder.recordEvent(PATH_ACTIVATE_CALLBACK, event, null);
    }
}
