package com.daltedex.lamech.common.log;

import android.util.Log;

public class SimpleLoggerFactory {

    /** A logger writing to the Android log under the given tag. */
    public static ILogger createSimpleLogger(final String tag) {
        return new ILogger() {
            @Override
            public void i(String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void w(String msg) {
                Log.w(tag, msg);
            }
        };
    }
}
