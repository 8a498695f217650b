/*
 * Stand-in for Tencent Bugly crash reporting (outside SDK and server): the members the code calls.
 * initCrashReport hooks the uncaught-exception handler; a crash or a posted exception is run
 * through the strategy's CrashHandleCallback and the report (app id, channel, version, user, error,
 * the callback's extras) is written to the log, where Bugly would upload it.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static String sAppId;
    private static UserStrategy sStrategy;
    private static String sChannel;
    private static String sVersion;
    private static String sUserId;

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private boolean mUploadProcess = true;
        private CrashHandleCallback mCallback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            mUploadProcess = uploadProcess;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            mCallback = callback;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        initCrashReport(context, appId, debug, new UserStrategy(context));
    }

    /**
     * The debug flag goes unused here; in Bugly it switches on the SDK's own debug log.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        boolean hooked = sStrategy != null;
        sAppId = appId;
        sStrategy = strategy;
        if (hooked) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            report(0, e);
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }

    public static void setAppChannel(Context context, String channel) {
        sChannel = channel;
    }

    public static void setAppVersion(Context context, String version) {
        sVersion = version;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void postCatchedException(Throwable e) {
        report(1, e);
    }

    private static synchronized void report(int crashType, Throwable e) {
        if (sStrategy == null || !sStrategy.mUploadProcess) {
            return;
        }
        String type = e.getClass().getName();
        String stack = Log.getStackTraceString(e);
        Map<?, ?> extra = null;
        byte[] extraData = null;
        if (sStrategy.mCallback != null) {
            extra = sStrategy.mCallback.onCrashHandleStart(crashType, type, e.getMessage(), stack);
            extraData = sStrategy.mCallback.onCrashHandleStart2GetExtraDatas(crashType, type, e.getMessage(), stack);
        }
        Log.e(TAG, "app=" + sAppId + " channel=" + sChannel + " version=" + sVersion + " user=" + sUserId
                + " type=" + crashType + " error=" + type + ": " + e.getMessage() + " extra=" + extra
                + " extraData=" + (extraData == null ? 0 : extraData.length));
    }
}
