/*
 * Collects activity-lifecycle and screen-state statistics for the host app and reports them
 * through a listener. A lazily created singleton's init stores the application, wraps the
 * listener, and registers a lifecycle callback (through start) and a screen broadcast receiver.
 * The callback counts started activities to track foreground/background state, and opens an
 * AppSession when the count goes from 0 to 1 and ends it when it returns to 0. It also routes each
 * activity to TaskSession objects, and reports one data map when the activity that brought the app
 * to the foreground stops. The receiver stamps the unlock time that this report compares against.
 */
package com.daltedex.metis;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.metis.anti.CheckAntiUtil;
import com.daltedex.metis.dst.DstUtil;
import com.daltedex.metis.oms.OMSession;
import com.daltedex.metis.util.MetisLogger;
import com.daltedex.metis.util.MetisUtil;
import com.tool.matrix_magicring.StringResolver;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Metis {
    private final static String TAG = "";

    private AppSession mCurrentAppSession = null;

    /**
     * Sessions are claimed by activities in onActivityCreated and dropped when their
     * onActivityDestroy returns true.
     */
    private ArrayList<TaskSession> mTaskSessions = new ArrayList();

    private String mLauncherActivity;

    private String mLauncherSessionOrigin;

    private SoftReference<Activity> mCurrentActivityRef;

    /**
     * Keyed by activity hashCode; only the activity that started while the started count was 0
     * gets an entry, which is filled and reported on its stop, then removed.
     */
    private HashMap<Integer, HashMap<String, Object>> mActivityDataFromDesk = new HashMap<>();

    /**
     * Class names compared with activity.getClass().getName() to time the activities of these SDKs
     * separately.
     */
    private List<String> mThirdAdSdkActivityWhiteList = new ArrayList<String>();

    public static AbsMetisAssist mListener;

    public static Application mApplication;

    private static Metis sInstance;

    private static boolean mIsInited;

    /**
     * Set by the receiver on the unlock-type broadcast in the elapsedRealtime clock, so it can be
     * compared with mEnterForegroundTimestamp; stays 0 if that broadcast never arrived.
     */
    public static long mScreenUnLockTime;

    public static long mScreenUnLockTime_dst;

    public static String mProcessName;

    private VDLifecycleCallback mLifecycle;

    public static long mThirdSdkActivityReadyToShowTime;

    public static long mThirdSdkActivityStartTime;

    private String mCurrentName;

    /**
     * Keyed by mThirdSdkActivityStartTime, so each start time records a single duration; later
     * pauses with the same start time are ignored.
     */
    public static HashMap<Long, Long> mThirdAdActivityDurationMap = new HashMap<Long, Long>();

    /**
     * The foreground flag starts true so the app counts as background until the first activity
     * starts.
     */
    private Metis() {
        mThirdAdSdkActivityWhiteList.add(StringResolver.resolve(""));
        mThirdAdSdkActivityWhiteList.add(StringResolver.resolve(""));
        mThirdAdSdkActivityWhiteList.add(StringResolver.resolve(""));
        mThirdAdSdkActivityWhiteList.add(StringResolver.resolve(""));
        mIsAppBackGround = new AtomicBoolean(true);
        mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * Double-checked locking so concurrent first callers share one instance.
     */
    public static Metis getInstance() {
        if (sInstance == null) {
            synchronized (Metis.class) {
                if (sInstance == null) {
                    sInstance = new Metis();
                }
            }
        }
        return sInstance;
    }

    /**
     * Holds the most recently started activity; returns null before any start or after the soft
     * reference has been cleared.
     */
    public Activity getCurrentActivity() {
        if (mCurrentActivityRef != null) {
            return mCurrentActivityRef.get();
        }
        return null;
    }

    /**
     * Application and listener are required and throw if null; repeat calls return early, because
     * mIsInited is set only after both registrations.
     */
    public void init(final Application application, final String origin, final AbsMetisAssist listener) {
        MetisLogger.d(TAG, StringResolver.resolve("") + application);

        if (application == null || listener == null) {
            throw new RuntimeException(StringResolver.resolve(""));
        }
        if (mIsInited) {
            return;
        }
        this.mApplication = application;
        mProcessName = MetisUtil.getProcessName(application);
        // Every later report goes through this proxy rather than the caller's listener directly.
        this.mListener = new MetisAssistProxy(listener);
        MetisLogger.setDebug(application);
        start(origin);
        CheckAntiUtil.testEPInThread(application);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringResolver.resolve(""));
        intentFilter.addAction(StringResolver.resolve(""));
        intentFilter.addAction(StringResolver.resolve(""));
        application.registerReceiver(mScreenBroadcastReceiver, intentFilter);

        mIsInited = true;
    }

    public boolean isAppBackGround() {
        return mIsAppBackGround.get();
    }

    private AtomicBoolean mIsAppBackGround ;
    private ScreenBroadcastReceiver mScreenBroadcastReceiver;

    /**
     * Forwards with a fixed category argument; does nothing before init has set mListener.
     */
    public void onStatisticRecord(final String event, final Map<String, Object> values) {
        if (mListener != null) {
            mListener.onStatisticRecord(StringResolver.resolve(""), event, values);
        }
    }

    /**
     * Each call builds and registers a fresh callback and replaces mLifecycle, so it should run
     * once, after mApplication is set.
     */
    public void start(final String origin) {
        MetisLogger.d(TAG, StringResolver.resolve("") + origin);
        mLauncherActivity = origin;
        mLifecycle = new VDLifecycleCallback();
        mApplication.registerActivityLifecycleCallbacks(mLifecycle);
    }
    static class ActivityMessage {
        String name;
        int hash;
    }


    /**
     * Per-activity timing: resumeStartTime is stamped on resume and showDuration is computed on
     * pause.
     */
    static class StatusMessage {
        long showDuration;
        long resumeStartTime;
    }

    class VDLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            MetisLogger.d(TAG, StringResolver.resolve("") + activity);
            DstUtil.onCreate(activity.hashCode(), activity.getClass().getName());

            // A new task session is only created when no existing session accepts the activity
            boolean needCreateTask = true;
            for (TaskSession task : mTaskSessions) {
                if (task.onActivityCreate(activity)) {
                    needCreateTask = false;
                    break;
                }
            }
            if (needCreateTask) {
                // A new session is seeded with the launcher activity and origin, and receives the
                // activity before being added.
                final TaskSession task = new TaskSession(mLauncherActivity, mLauncherSessionOrigin, mListener);
                task.onActivityCreate(activity);
                mTaskSessions.add(task);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MetisLogger.d(TAG, StringResolver.resolve("") + activity);
            // Matches are gathered and removed after the loop, because removing from mTaskSessions
            // inside the for-each would throw ConcurrentModificationException.
            ArrayList<TaskSession> tobeRemoved = new ArrayList<TaskSession>();
            for (final TaskSession task : mTaskSessions) {
                boolean markRemove = task.onActivityDestroy(activity);
                if (markRemove) {
                    tobeRemoved.add(task);
                }
            }
            mTaskSessions.removeAll(tobeRemoved);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Adds the span since the last resume; mLastResumeTime is reset to 0 once all
            // activities stop.
            mTotalResumeTime += SystemClock.elapsedRealtime() - mLastResumeTime;
            MetisLogger.d(TAG, StringResolver.resolve("") + activity + StringResolver.resolve("") + mTotalResumeTime);
            if (mThirdAdSdkActivityWhiteList.contains(activity.getClass().getName())) {
                // Wall-clock time, matching how mThirdSdkActivityStartTime is set in
                // onActivityResumed.
                long duration = System.currentTimeMillis() - mThirdSdkActivityStartTime;
                if (!mThirdAdActivityDurationMap.containsKey(mThirdSdkActivityStartTime)) {
                    MetisLogger.d(StringResolver.resolve(""), StringResolver.resolve("") + duration);
                    mThirdAdActivityDurationMap.put(mThirdSdkActivityStartTime, duration);
                }
            }
            if (mCurrentAppSession != null) {
                mCurrentAppSession.onActivityPause(activity);
            }
            // Only the last resume-to-pause span is kept: resumed at 5,000 and paused at 8,200
            // gives showDuration 3,200, overwriting any earlier value.
            if (mStatusMap.containsKey(activity.hashCode())) {
                StatusMessage message = mStatusMap.get(activity.hashCode());
                message.showDuration = SystemClock.elapsedRealtime() - message.resumeStartTime;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MetisLogger.d(TAG, StringResolver.resolve("") + activity);
            // DstUtil receives the previously resumed class name, because mCurrentName is updated
            // only after this call.
            DstUtil.onStart(activity.hashCode(), activity.getClass().getName(), mCurrentName);
            mCurrentName = activity.getClass().getName();
            if (mThirdAdSdkActivityWhiteList.contains(activity.getClass().getName())) {
                long waitTime = System.currentTimeMillis() - mThirdSdkActivityReadyToShowTime;
                MetisLogger.d(StringResolver.resolve(""), StringResolver.resolve("") + waitTime);
                // Within 5 s of the ready time (e.g. ready at 1,000, resumed at 4,500, wait 3,500)
                // the start time becomes the ready time; otherwise the previous start time is
                // kept.
                if (waitTime < 5000) {
                    mThirdSdkActivityStartTime = mThirdSdkActivityReadyToShowTime;
                }
            }
            mLastResumeTime = SystemClock.elapsedRealtime();
            ActivityMessage activityMessaged = new ActivityMessage();
            activityMessaged.name = activity.getClass().getName();
            activityMessaged.hash = activity.hashCode();
            // Recorded so the stop report can name the activity shown before the one stopping.
            mLastResumeActivity = activityMessaged;
            if (mStatusMap.containsKey(activity.hashCode())) {
                StatusMessage message = mStatusMap.get(activity.hashCode());
                message.resumeStartTime = SystemClock.elapsedRealtime();
            }
            if (mCurrentAppSession != null) {
                mCurrentAppSession.onActivityResume(activity);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            MetisLogger.d(TAG, StringResolver.resolve("") + activity);

        }

        private Map<Integer, StatusMessage> mStatusMap = new HashMap<>();
        private ActivityMessage mLastResumeActivity;
        private long mLastResumeTime;
        private long mTotalResumeTime;
        @Override
        public void onActivityStarted(Activity activity) {
            // Both counters rise and fall together; activitysNum drives the background flag and
            // mActivityCount drives session start and end.
            mActivityCount++;
            MetisLogger.d(TAG, StringResolver.resolve("") + activity + StringResolver.resolve("") + mActivityCount);
            mCurrentActivityRef = new SoftReference<>(activity);

            // After an increment the value is always positive, so every start clears the
            // background flag.
            if (activitysNum.incrementAndGet() > 0) {
                mIsAppBackGround.set(false);
                MetisLogger.d(StringResolver.resolve(""), StringResolver.resolve("") + mIsAppBackGround.get());
            }

            // The count reaches 1 only when the app comes to the foreground, so this block runs
            // for the first visible activity.
            if (mActivityCount == 1) {
                MetisLogger.d(TAG, StringResolver.resolve(""));
                mEnterForegroundTimestamp = SystemClock.elapsedRealtime();
                // A new AppSession replaces any previous one; the stop path ends and clears it
                // when the count drops back to 0.
                mCurrentAppSession = new AppSession(mListener);
                String name = activity.getClass().getCanonicalName();

                boolean isLocked = MetisUtil.isDeviceLocked(mApplication);
                boolean isScreenOn = MetisUtil.isScreenOn(mApplication);
                boolean isUsbConnected = MetisUtil.isUSBConnected(mApplication);

                MetisLogger.d(TAG, StringResolver.resolve("") + isLocked + StringResolver.resolve("") + isScreenOn);

                MetisLogger.d(TAG, StringResolver.resolve("") + name + StringResolver.resolve(""));
                HashMap<String, Object> modelForDesk = new HashMap<>();
                modelForDesk.put(StringResolver.resolve(""), name);
                // -1 is a placeholder for this slot; the stop handler adds the rest of the fields
                // before reporting.
                modelForDesk.put(StringResolver.resolve(""), -1);
                modelForDesk.put(StringResolver.resolve(""), isLocked);
                modelForDesk.put(StringResolver.resolve(""), isScreenOn);
                modelForDesk.put(StringResolver.resolve(""), isUsbConnected);
                mActivityDataFromDesk.put(activity.hashCode(), modelForDesk);
                StatusMessage statusMessage = new StatusMessage();
                // Creating the status entry here limits resume and pause timing to this same
                // activity.
                mStatusMap.put(activity.hashCode(), statusMessage);
            }
            if (mCurrentAppSession != null) {
                mCurrentAppSession.onActivityStart(activity);
            }
            for (final TaskSession task : mTaskSessions) {
                task.onActivityStart(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityCount--;
            MetisLogger.d(TAG, StringResolver.resolve("") + activity + StringResolver.resolve("") + mActivityCount);
            // Passes the last resumed class name alongside the stopping activity.
            DstUtil.onStop(activity.hashCode(), activity.getClass().getName(), mCurrentName);
            if (activitysNum.decrementAndGet() == 0) {
                mIsAppBackGround.set(true);
                MetisLogger.d(StringResolver.resolve(""), StringResolver.resolve("") + mIsAppBackGround.get());
            }
            int key = activity.hashCode();
            if (mActivityDataFromDesk.containsKey(key)) {
                HashMap<String, Object> modelForDeskMap = mActivityDataFromDesk.get(key);
                ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                View view = viewGroup.findViewWithTag(StringResolver.resolve(""));
                String from = activity.getIntent().getStringExtra(StringResolver.resolve(""));

                // Counts as coming from the desk if the decor view holds the tagged view or the
                // intent carries a non-empty extra.
                boolean isFromDesk = view != null || !TextUtils.isEmpty(from);
                // Unlock at 10,000 and foreground at 10,300 gives gap 300, so the flag turns
                // false; a gap of 150 or a negative gap (foreground before unlock) leaves it true.
                long gap = mEnterForegroundTimestamp - mScreenUnLockTime;
                boolean isScreenLocked = true;
                if (gap >= 0 && Math.abs(gap) >= 200) {
                    isScreenLocked = false;
                }
                // An empty name is used when nothing was resumed yet or when the last resumed
                // activity is the one stopping.
                String lastResumeActivityName = mLastResumeActivity != null && mLastResumeActivity.hash != key ? mLastResumeActivity.name : "";
                // Zero when this activity never got a status entry or was never paused.
                long resumeTime = mStatusMap.containsKey(key) ? mStatusMap.get(key).showDuration : 0;

                if (modelForDeskMap != null) {
                    modelForDeskMap.put(StringResolver.resolve(""), resumeTime);
                    modelForDeskMap.put(StringResolver.resolve(""), lastResumeActivityName);
                    modelForDeskMap.put(StringResolver.resolve(""), isFromDesk);
                    modelForDeskMap.put(StringResolver.resolve(""), from);
                    modelForDeskMap.put(StringResolver.resolve(""), mEnterForegroundTimestamp);
                    modelForDeskMap.put(StringResolver.resolve(""), mScreenUnLockTime);
                    modelForDeskMap.put(StringResolver.resolve(""), gap);
                    modelForDeskMap.put(StringResolver.resolve(""), isScreenLocked);

                    // Reported once; the entry is removed next, so a restarted instance is
                    // reported again only if it again starts while the started count is 0.
                    mListener.onStatisticRecord(StringResolver.resolve(""), StringResolver.resolve(""), modelForDeskMap);
                }
                mActivityDataFromDesk.remove(key);
            }
            if (mStatusMap.containsKey(key)) {
                mStatusMap.remove(key);
            }
            if (mCurrentAppSession != null) {
                // The AppSession hears this stop before endSession is called below, so it sees the
                // last stop first.
                mCurrentAppSession.onActivityStop(activity);
            }

            // When the last activity stops, all per-foreground state is cleared and the AppSession
            // is ended, so the next start begins a fresh session.
            if (mActivityCount == 0) {
                MetisLogger.d(TAG, StringResolver.resolve(""));
                mActivityDataFromDesk.clear();
                mStatusMap.clear();
                mLastResumeActivity = null;
                mLastResumeTime = 0;
                mTotalResumeTime = 0;
                if (mCurrentAppSession != null) {
                    mCurrentAppSession.endSession();
                    mCurrentAppSession = null;
                }
            }

            // Task sessions are notified last, after the app session may already have ended.
            for (final TaskSession session : mTaskSessions) {
                session.onActivityStop(activity);
            }
        }

        /**
         * elapsedRealtime at the last 0-to-1 start, compared against mScreenUnLockTime in the stop
         * report.
         */
        private long mEnterForegroundTimestamp;

        private int mActivityCount;

        private AtomicInteger activitysNum = new AtomicInteger();
    }

    /**
     * Handles the three actions added to the filter in init, each toggling OMSession's background
     * state.
     */
    class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (StringResolver.resolve("").equals(action)) {
                MetisLogger.d(TAG, StringResolver.resolve(""));
                boolean isPasswordSet = MetisUtil.isKeyguardSecure(context);
                // The first action puts OMSession out of background only when no secure keyguard
                // is set; otherwise the unlock action does it.
                if (!isPasswordSet) {
                    OMSession.intoOMSBackGround(false);
                }
            } else if (StringResolver.resolve("").equals(action)) {
                OMSession.intoOMSBackGround(true);
            } else if (StringResolver.resolve("").equals(action)) {
                MetisLogger.d(TAG, StringResolver.resolve(""));
                // Stamped in both clocks: elapsedRealtime for the gap check and wall-clock time
                // for the _dst value.
                mScreenUnLockTime = SystemClock.elapsedRealtime();
                mScreenUnLockTime_dst = System.currentTimeMillis();

                OMSession.intoOMSBackGround(false);
            }
        }
    }
}
