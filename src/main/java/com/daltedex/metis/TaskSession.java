/*
 * The first created activity fixes the task id, and activities of other tasks are refused.
 * Activities are tracked by hash code. Start and stop counts mark when the task enters and leaves
 * the foreground. Destroying the last tracked activity records the task under AppSession's path
 * and reports that the session ended.
 */
package com.daltedex.metis;

import android.app.Activity;
import android.os.SystemClock;

import com.daltedex.metis.util.MetisLogger;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The activities of one task, from its first created activity until its last one is destroyed.
 */
public class TaskSession {
    private static final String TAG = "TaskSession";
    public static final String EVENT = "task_session";

    private final String mLauncherActivity;
    private final String mLauncherOrigin;
    private final AbsMetisAssist mListener;
    private final HashSet<Integer> mActivities = new HashSet<>();
    private int mTaskId;
    private String mRootActivity;
    private int mActivityCount;
    private int mStartedCount;
    private long mCreateTime;
    private long mForegroundStart;
    private long mForegroundTime;

    public TaskSession(String launcherActivity, String launcherOrigin, AbsMetisAssist listener) {
        mLauncherActivity = launcherActivity;
        mLauncherOrigin = launcherOrigin;
        mListener = listener;
    }

    // True when the activity belongs to this task (the first one always does).
    public boolean onActivityCreate(Activity activity) {
        // For example, a root in task 12 makes a later activity of task 15 return false, which
        // leaves that activity uncounted and untracked.
        if (mRootActivity == null) {
            mRootActivity = activity.getClass().getName();
            mTaskId = activity.getTaskId();
            mCreateTime = SystemClock.elapsedRealtime();
        } else if (activity.getTaskId() != mTaskId) {
            return false;
        }
        mActivities.add(activity.hashCode());
        // Counts every activity created in the task, including ones destroyed since.
        mActivityCount++;
        return true;
    }

    public void onActivityStart(Activity activity) {
        // Post-increment: only the start that lifts the count from 0 sets the foreground start
        // time.
        if (mActivities.contains(activity.hashCode()) && mStartedCount++ == 0) {
            mForegroundStart = SystemClock.elapsedRealtime();
        }
    }

    public void onActivityStop(Activity activity) {
        // Pre-decrement: the stop that brings the count to 0 adds the span. For example, a first
        // start at 5000 ms and a last stop at 9000 ms add 4000.
        if (mActivities.contains(activity.hashCode()) && --mStartedCount == 0) {
            mForegroundTime += SystemClock.elapsedRealtime() - mForegroundStart;
        }
    }

    // True when the task's last activity is gone: the session is recorded and ends.
    public boolean onActivityDestroy(Activity activity) {
        if (!mActivities.remove(activity.hashCode()) || !mActivities.isEmpty()) {
            return false;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("root_activity", mRootActivity);
        // True when the root class name equals the launcher activity name given to the
        // constructor.
        map.put("from_launcher", mRootActivity.equals(mLauncherActivity));
        map.put("origin", mLauncherOrigin);
        map.put("activity_count", mActivityCount);
        map.put("duration", SystemClock.elapsedRealtime() - mCreateTime);
        map.put("foreground_time", mForegroundTime);
        MetisLogger.d(TAG, "end " + map);
        mListener.onStatisticRecord(AppSession.PATH, EVENT, map);
        return true;
    }
}
