package com.daltedex.smartdialer.multiprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.daltedex.smartdialer.utils.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Which of the app's processes this is (main, ":ctremote", ":remote"), whether the app is in the
 * foreground, and the foreground startup of the main screen: work posted to run after startup
 * waits until the first view has been shown.
 */
public class ProcessManager {

    private static final String TAG = "ProcessManager";
    private static final String SUFFIX_CT_REMOTE = ":ctremote";
    private static final String SUFFIX_REMOTE = ":remote";

    private static ProcessManager sInst;

    private final Context mContext;
    private final String mProcessName;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mAfterStartup = new ArrayList<>();
    private final List<Long> mAfterStartupDelays = new ArrayList<>();
    private volatile boolean mAppForeground;
    private volatile boolean mForegroundStartupFinished;

    private ProcessManager(Context context) {
        mContext = context;
        mProcessName = ProcessUtil.getCurrentProcessName(context);
    }

    public static void initialize(Context context) {
        sInst = new ProcessManager(context.getApplicationContext());
    }

    public static ProcessManager getInst() {
        return sInst;
    }

    /**
     * Called when the main screen goes away: work still waiting for its startup is dropped.
     */
    public static void destroy() {
        if (sInst != null) {
            synchronized (sInst.mAfterStartup) {
                sInst.mAfterStartup.clear();
                sInst.mAfterStartupDelays.clear();
            }
            sInst.mHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isMainProcess() {
        return mProcessName.equals(mContext.getPackageName());
    }

    public boolean isCtRemoteProcess() {
        return mProcessName.equals(mContext.getPackageName() + SUFFIX_CT_REMOTE);
    }

    /**
     * The pid of the ":remote" process, or 0 when it is not running.
     */
    public int getRemotePid() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            String remote = mContext.getPackageName() + SUFFIX_REMOTE;
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (remote.equals(info.processName)) {
                    return info.pid;
                }
            }
        }
        return 0;
    }

    public boolean isAppForeground() {
        return mAppForeground;
    }

    public void onAppForeground() {
        mAppForeground = true;
    }

    public void onAppBackground() {
        mAppForeground = false;
    }

    public void onForegroundStartupStarted() {
        Log.i(TAG, "foreground startup started");
        mForegroundStartupFinished = false;
    }

    /**
     * The main screen's first view is on screen: startup is finished and the work that waited
     * for it is posted, each with its own delay.
     */
    public void onFirstViewShown() {
        Log.i(TAG, "first view shown");
        mForegroundStartupFinished = true;
        synchronized (mAfterStartup) {
            for (int i = 0; i < mAfterStartup.size(); i++) {
                mHandler.postDelayed(mAfterStartup.get(i), mAfterStartupDelays.get(i));
            }
            mAfterStartup.clear();
            mAfterStartupDelays.clear();
        }
    }

    public boolean isForegroundStartupFinished() {
        return mForegroundStartupFinished;
    }

    public void postDelayToRunAfterStartupFinished(Runnable runnable, long delayMillis) {
        synchronized (mAfterStartup) {
            if (!mForegroundStartupFinished) {
                mAfterStartup.add(runnable);
                mAfterStartupDelays.add(delayMillis);
                return;
            }
        }
        mHandler.postDelayed(runnable, delayMillis);
    }
}
