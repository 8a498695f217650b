/*
 * Lifecycle calls feed this class. Starts are counted and the first started class is kept, each
 * stop overwrites the exit class, and resume-to-pause spans are summed. endSession reports these
 * values, together with the time since construction, to the assist.
 */
package com.daltedex.metis;

import android.app.Activity;
import android.os.SystemClock;

import com.daltedex.metis.util.MetisLogger;

import java.util.HashMap;

/**
 * One stay of the app in the foreground: from the first started activity to the last stopped one.
 */
public class AppSession {
    private static final String TAG = "AppSession";
    public static final String PATH = "path_metis";
    public static final String EVENT = "app_session";

    private final AbsMetisAssist mListener;
    private final long mStartTime;
    private String mEnterActivity;
    private String mExitActivity;
    private int mActivityCount;
    private long mResumeStart;
    private long mResumeTime;

    public AppSession(AbsMetisAssist listener) {
        mListener = listener;
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void onActivityStart(Activity activity) {
        // Every start counts, so an activity started twice counts twice.
        mActivityCount++;
        if (mEnterActivity == null) {
            mEnterActivity = activity.getClass().getName();
        }
    }

    public void onActivityResume(Activity activity) {
        mResumeStart = SystemClock.elapsedRealtime();
    }

    public void onActivityPause(Activity activity) {
        // A pause without a resume adds nothing, and the reset stops a second pause from adding
        // the span again. For example, a resume at 1000 ms and a pause at 4000 ms add 3000.
        if (mResumeStart > 0) {
            mResumeTime += SystemClock.elapsedRealtime() - mResumeStart;
            mResumeStart = 0;
        }
    }

    public void onActivityStop(Activity activity) {
        mExitActivity = activity.getClass().getName();
    }

    /**
     * An activity that is still resumed at this point adds nothing for its current span.
     */
    public void endSession() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter_activity", mEnterActivity);
        map.put("exit_activity", mExitActivity);
        map.put("activity_count", mActivityCount);
        map.put("duration", SystemClock.elapsedRealtime() - mStartTime);
        map.put("resume_time", mResumeTime);
        MetisLogger.d(TAG, "endSession " + map);
        mListener.onStatisticRecord(PATH, EVENT, map);
    }
}
