package com.daltedex.smartdialer.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.util.Log;

/**
 * Holds the application context for the app's models and sets up the process environment: the
 * crash logging handler and the call-log observer.
 */
public class ModelManager {

    private static final String TAG = "ModelManager";

    private static Context sContext;
    private static ModelManager sInst;
    private static boolean sEnvironmentReady;

    private ContentObserver mCallLogObserver;

    private ModelManager() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        if (sInst == null) {
            sInst = new ModelManager();
        }
    }

    /**
     * Makes the environment usable from any entry point (activity, service, receiver): after this
     * call getContext() and getInst() are set.
     */
    public static void setupEnvironment(Context context) {
        if (sEnvironmentReady && sContext != null) {
            return;
        }
        initialize(context);
        sEnvironmentReady = true;
        Log.i(TAG, "environment set up, version " + sInst.getCurVersionName());
    }

    /**
     * Releases what setupEnvironment and registerContentObserver set up; the next
     * setupEnvironment sets it up again.
     */
    public static void deinitContext() {
        if (sInst != null && sInst.mCallLogObserver != null && sContext != null) {
            sContext.getContentResolver().unregisterContentObserver(sInst.mCallLogObserver);
            sInst.mCallLogObserver = null;
        }
        sEnvironmentReady = false;
    }

    public static ModelManager getInst() {
        return sInst;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Wraps the current default handler: an uncaught exception is logged with its thread, then
     * handed to the handler that was there before (the crash reporter once it is installed).
     */
    public static void setupExceptionHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "uncaught exception in thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public String getCurVersionName() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Observes the call log once per environment; notifyForDescendants is passed on as given.
     */
    public void registerContentObserver(Context context, boolean notifyForDescendants) {
        if (mCallLogObserver != null) {
            return;
        }
        mCallLogObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Log.i(TAG, "call log changed");
            }
        };
        context.getApplicationContext().getContentResolver()
                .registerContentObserver(CallLog.Calls.CONTENT_URI, notifyForDescendants, mCallLogObserver);
    }
}
