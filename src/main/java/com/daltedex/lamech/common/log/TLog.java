package com.daltedex.lamech.common.log;

/**
 * The SDK's log: silent until the host registers a logger.
 */
public class TLog {

    private static ILogger sLogger;

    public static void registerLogger(ILogger logger) {
        sLogger = logger;
    }

    public static void i(String msg) {
        if (sLogger != null) {
            sLogger.i(msg);
        }
    }

    public static void w(String msg) {
        if (sLogger != null) {
            sLogger.w(msg);
        }
    }
}
