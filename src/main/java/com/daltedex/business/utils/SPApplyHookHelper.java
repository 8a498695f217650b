package com.daltedex.business.utils;

import android.content.SharedPreferences;
import android.os.Looper;

/**
 * Decides when SPApplyPointCut turns SharedPreferences.Editor.apply() into commit(): off the main
 * thread, where commit() writes at once and leaves no pending write for the main thread to wait on
 * when an activity stops (the apply() ANR).
 */
public class SPApplyHookHelper {

    public static boolean DEBUG_LOG = false;
    private static final SPApplyHookHelper sInstance = new SPApplyHookHelper();

    public static SPApplyHookHelper getInstance() {
        return sInstance;
    }

    public boolean canHook() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    public boolean isTargetClass(Object subject) {
        return subject instanceof SharedPreferences.Editor;
    }

    public void apply2Commit(Object editor) {
        ((SharedPreferences.Editor) editor).commit();
    }
}
