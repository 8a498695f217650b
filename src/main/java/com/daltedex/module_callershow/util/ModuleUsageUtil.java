package com.daltedex.module_callershow.util;

import com.daltedex.dialer.base.stat.StatRecorder;

/**
 * Usage stats of the caller-show module's features.
 */
public class ModuleUsageUtil {

    public static class Customized {
        /** A DIY entrance was tapped; what names it. */
        public static void clickCustomize(String what) {
            StatRecorder.record("path_callershow_customized", "click_customize", what);
        }
    }
}
