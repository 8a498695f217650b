/*
 * Bootstraps every process of the app. ProcessManager decides whether the process is the main one
 * or the ct-remote one. Shared infrastructure (the BaseUtil adapter, stats and logging) starts at
 * once, and the rest waits for the UserPrivacyManager event. In the main process that deferred
 * step registers AppStateTracer. The tracer turns activity resume and pause callbacks into
 * app-level foreground and background transitions, stored in the PrefEssentialUtil keys
 * "activity_status" and "app_status" and debounced by a delayed check on a background executor.
 * Those transitions drive stat events, the process, performance and crash monitors, and the splash
 * ad shown when the user returns after a long absence. sAppCtx is assigned first thing in
 * onCreate, and getAppContext and logKeyPoint read it afterwards.
 */
package com.daltedex.smartdialer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.AppActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;
import com.colibrow.daltedex.monitorcompat2.d_2;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.usage.LotteryStatRecorder;
import com.daltedex.business.base.BBaseDaemonApplication;
import com.daltedex.business.bbase;
import com.daltedex.business.func.noah.eden.Activator;
import com.daltedex.commercial.ads.presenter.CacheTuUtilNew;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BasePackageInfo;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.LooopRequestConfig;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor.ThreadType;
import com.daltedex.dialer.base.baseutil.thread.BackgroundTimer;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ubt.TracerLifeCycleDecorator;
import com.daltedex.dialer.base.ubt.TracerWrapper;
import com.daltedex.eden.UploadInBack;
import com.daltedex.eden.mdid.OaidManager;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.ezdist.EzUpgradeClient;
import com.daltedex.ezdist.model.AppVersionInfo;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.dtplugin.CallerShowDtWidgetManager;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.checker.PermissionFakeActivity;
import com.daltedex.permission.handler.ConfigHandler;
import com.daltedex.permission.handler.interfaces.IConfigHandler;
import com.daltedex.permission.utils.Permission;
import com.daltedex.smartdialer.appkit.CrashReportManager;
import com.daltedex.smartdialer.appkit.LogManager;
import com.daltedex.smartdialer.assist.BrowserActivity;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.devconsole.utils.CpuUtil;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenUtil;
import com.daltedex.smartdialer.launchwallpaper.LaunchWallpaperService;
import com.daltedex.smartdialer.listener.AccountListener;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.model.StartupVerifier;
import com.daltedex.smartdialer.multiprocess.ProcessManager;
import com.daltedex.smartdialer.net.OkHttpRequestInterceptor;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.permission.PermissionWrapper;
import com.daltedex.smartdialer.retrofit.AdPlanManager;
import com.daltedex.smartdialer.startup.StartupCommercialActivity;
import com.daltedex.smartdialer.startup.StartupCommercialManager;
import com.daltedex.smartdialer.startup.UserPrivacyManager;
import com.daltedex.smartdialer.usage.UsageAssist;
import com.daltedex.smartdialer.utils.AdGateUtil;
import com.daltedex.smartdialer.utils.AdLimitUtil;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.CustomLogUtil;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.utils.HookActivityManager;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.daltedex.smartdialer.utils.ManifestMetaInfoUtil;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.utils.PackageUtil;
import com.daltedex.smartdialer.utils.ProcessUtil;
import com.daltedex.smartdialer.utils.TransferPerfEssentialData;
import com.daltedex.smartdialer.utils.debug.TAsyncTask;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.qq.e.R;
import com.qq.e.ads.ADActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Interceptor;

/**
 * This class weaves various functionalities together into ours core to build the application
 *
 * <p>Be modest (<strong>Bolts!</strong>)!
 * Unless a feature is shared by most activities or services,
 * it should not reside here.
 */
public class TPApplication extends BBaseDaemonApplication {

    private static final String TAG = "TPApplication";
    /**
     * Serial id passed to BackgroundExecutor for the pause and resume state tasks, the init check
     * and the deferred first-run init, so all of them are queued under the same serial name.
     */
    private static String BACKGROUND_TASK_SERIAL = "TPApplication";

    /**
     * Set at the start of onCreate and returned by getAppContext; it is null for any caller that
     * runs before onCreate.
     */
    private static Context sAppCtx = null;
    private String[] mPassivePages;
    private static boolean mIsFirstStart = true;

    /**
     * Pref flag written true by the first initMainExtraProcess run; while it is still false and no
     * auth token exists, initInBackGround is queued on the executor instead of running inline.
     */
    private static String THIRD_SDKS_FIRST_INIT = "THIRD_SDKS_FIRST_INIT";
    private static long startTime;
    /**
     * Recorded as the "dexInstall" performance timestamp in the main process, and only when it is
     * greater than zero.
     */
    private static long sInstallDexTimestamp;

    /**
     * True only above API 23 (M), and false for Samsung devices on API 29 (Q). For example, a
     * Samsung phone on API 29 gives false, another brand on API 29 gives true, and any device on
     * API 23 gives false.
     */
    private static boolean couldInitOaid() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !(Build.BRAND.toLowerCase().contains("samsung")
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q);
    }

    /**
     * Lifecycle callback registered only in the main process after the privacy event. It keeps an
     * activity-level flag (is some activity resumed) apart from an app-level flag (is the app in
     * the foreground), and the app flag turns false only when no resume arrives within
     * MAX_TRANSITION_TIME after a pause.
     */
    static class AppStateTracer implements Application.ActivityLifecycleCallbacks {

        /**
         * A resume that arrives within 1000 ms of a pause cancels the pending check, so moving
         * between two activities never counts as leaving the app.
         */
        private final long MAX_TRANSITION_TIME = 1000L;

        /**
         * Empty anonymous subclass, so contains() returns false for every class and each resumed
         * activity writes "is_passive_active" as false.
         */
        private static final HashSet<Class> PASSIVE_ACTIVITY_SET
                = new HashSet<Class>() {
        };

        /**
         * Set on resume and cleared on pause on the calling thread; the queued resume task reads
         * it later and skips its work if a pause has cleared it in the meantime.
         */
        private Activity mCurrentActivity;

        private static final String CHECK_APP_INIT_STATUS_TASK_ID = "check_app_init_status";
        private static final String CHECK_APP_STATUS_TASK_ID = "check_app_status";
        /**
         * Delay before StartupEnterBackgroundRunnable checks whether startup has finished since
         * the app went to the background.
         */
        private static final long ENTER_BG_TIME_DELAY_CHECK_MILLS = 5000L;
        private static final String ENTER_BG_TIME_TASK_ID = "enter_bg_time";
        private static final String ENTER_BG_TIME_SERIAL_ID = "enter_bg_time";
        private String mCurrentActivityName;
        /**
         * True when a non-startup activity has just been created. It is cleared at the end of
         * every resume, so the splash-ad check only runs for a resume that does not directly
         * follow a creation, such as returning from the background.
         */
        private boolean mIsOnCreate = false;
        /**
         * True between the creation and the destruction of either permission activity whose simple
         * name is compared in the create and destroy callbacks.
         */
        private boolean mNoQuickExit = false;

        /**
         * Stored in preferences, not a field, so the value is shared by the IO tasks that read and
         * write it and outlives this object.
         */
        private boolean isActivityForeground() {
            return PrefEssentialUtil.getKeyBoolean("activity_status", false);
        }

        private boolean isAppForeground() {
            return PrefEssentialUtil.getKeyBoolean("app_status", false);
        }

        private void setActivityForeground(boolean fg) {
            PrefEssentialUtil.setKey("activity_status", fg);
        }

        /**
         * Returns early when the value is unchanged, so "app_status_changed_nanos" is only stamped
         * on a real transition.
         */
        private void setAppForeground(boolean fg) {
            if (isAppForeground() == fg) {
                return;
            }
            PrefEssentialUtil.setKey("app_status_changed_nanos", System.nanoTime());
            PrefEssentialUtil.setKey("app_status", fg);
            TLog.i(TAG, "setAppForeground_" + fg + " mCurrentActivityName : " + mCurrentActivityName);
        }

        private boolean isInAdActivity(Activity activity) {
            return activity instanceof ADActivity
                    || activity instanceof AppActivity;
        }

        private Runnable mCheckAppBackgroundRunnable = new CheckAppBackgroundRunnable();
        private Runnable mStartupEnterBackgroundRunnable = new StartupEnterBackgroundRunnable();

        /**
         * Scheduled by initCheck and cancelled by the first resume. If no resume arrives within
         * the delay and the activity flag is false, it tells the process and performance monitors
         * that the app is in the background, without changing "app_status".
         */
        private class CheckAppInitStatusRunnable implements Runnable {
            @Override
            public void run() {
                if (!isActivityForeground()) {
                    ProcessManager.getInst().onAppBackground();
                    PerformanceMonitor.onAppBackground();
                }
            }
        }

        /**
         * Runs MAX_TRANSITION_TIME after a pause. The activity flag is still false only if no
         * resume task has run in between, and only then is the full background transition made.
         */
        private class CheckAppBackgroundRunnable implements Runnable {
            @Override
            public void run() {
                if (!isActivityForeground()) {
                    onAppEnterBackground();
                }
            }
        }

        /**
         * Runs 5 s after a background entry that happened before foreground startup finished, and
         * records the moment of leaving only if startup still has not finished by then.
         * onAppEnterForeground cancels it when the app returns earlier.
         */
        private class StartupEnterBackgroundRunnable implements Runnable {

            @Override
            public void run() {
                if (!ProcessManager.getInst().isForegroundStartupFinished()) {
                    PerformanceMonitor.recordTimestamp("startupEnterBackground", mEnterBackgroudTime);
                }
            }
        }

        private long mEnterBackgroudTime;

        /**
         * Called from the resume task when the app flag was false. The flag is written first, so
         * later resumes return early, and then the foreground notices go to the Ezalter client and
         * the process, performance and crash monitors.
         */
        private void onAppEnterForeground() {
            logKeyPoint(String.format(" -------------- onAppEnterForeground"));
            setAppForeground(true);
            EzalterClient.getInstance().updateAppActiveType(true);
            if (!ProcessManager.getInst().isForegroundStartupFinished()) {
                BackgroundExecutor.cancelAll(ENTER_BG_TIME_TASK_ID, false);
            }
            // Only stamped when zero, so the start of this foreground period is kept until
            // onAppEnterBackground reads it and resets it.
            if (PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", 0L) <= 0L) {
                PrefEssentialUtil.setKey("app_enter_foreground_timestamp", System.currentTimeMillis());
            }
            notifyAppStateForAndes(true);
            ProcessManager.getInst().onAppForeground();
            PerformanceMonitor.onAppForeground();
            CrashReportManager.getInst().onAppForeground();
            long ts = PrefUtil.getKeyLong("last_target_pp_update", 0);
            long current = System.currentTimeMillis();
            // On first use it only stores the time. Afterwards the wallpaper service is asked to
            // update at most once every 30 minutes (1,800,000 ms). For example, with the stamp at
            // t and a foreground entry at t + 31 min, the service starts and the stamp moves; an
            // entry at t + 20 min does nothing.
            if (ts == 0) {
                PrefUtil.setKey("last_target_pp_update", current);
            } else {
                if (ts > 0 && current - ts > 30 * 60 * 1000) {
                    Intent intent = new Intent(TPApplication.getAppContext(), LaunchWallpaperService.class);
                    intent.setAction("com.daltedex.action.update");
                    TPApplication.getAppContext().startService(intent);
                    PrefUtil.setKey("last_target_pp_update", current);
                }
            }
        }

        /**
         * Runs on the IO executor from CheckAppBackgroundRunnable. It clears the app flag, records
         * how long the app stayed in the foreground and whether the session was passive, sends
         * stats in real time, and notifies the monitors.
         */
        private void onAppEnterBackground() {
            logKeyPoint(String.format(" ------ onAppEnterBackground"));
            setAppForeground(false);
            EzalterClient.getInstance().updateAppActiveType(false);
            // During startup, the background time is kept and a delayed check is queued that
            // onAppEnterForeground can cancel.
            if (!ProcessManager.getInst().isForegroundStartupFinished()) {
                mEnterBackgroudTime = System.currentTimeMillis();
                BackgroundExecutor.execute(mStartupEnterBackgroundRunnable, ENTER_BG_TIME_TASK_ID,
                        ENTER_BG_TIME_DELAY_CHECK_MILLS, ENTER_BG_TIME_SERIAL_ID, ThreadType.IO);
            }
            boolean isMainProcess = ProcessManager.getInst().isMainProcess();
            // "last_back_time" is read by the next onActivityResumed to decide on the splash ad
            // and is deleted there, so each value serves one return only.
            if (isMainProcess && !isAppForeground()) {
                PrefUtil.setKey("last_back_time", System.currentTimeMillis());
                Log.w(TAG, String.format("onAppEnterBackground ts = [%s]", System.currentTimeMillis()));
            }

            long ts = PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", 0L);
            if (ts > 0L) {
                // 从前台到后台之间的秒数
                long fgTime = (System.currentTimeMillis() - ts) / 1000L;
                // Defaults to true, because the key is deleted at the end of this method and is
                // only written false when a resumed activity is not in PASSIVE_ACTIVITY_SET.
                boolean passive = PrefEssentialUtil.getKeyBoolean("is_passive_active", true);
                // Reset so that the next onAppEnterForeground can stamp a fresh start time.
                PrefEssentialUtil.setKey("app_enter_foreground_timestamp", 0L);
                logKeyPoint(String.format("foregroundTime=[%d] passive=[%b]", fgTime, passive));
                Map<String, Object> map = new HashMap<>();
                map.put("second", fgTime);
                map.put("passive", passive);
                com.daltedex.smartdialer.usage.StatRecorder.record("app_keep_forground_active", map);
            }

            com.daltedex.smartdialer.usage.StatRecorder.record("path_usage_sequence", "usage_id", "099");
            com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
            notifyAppStateForAndes(false);
            ProcessManager.getInst().onAppBackground();
            PerformanceMonitor.onAppBackground();
            // Deleted so that the next foreground session starts out as passive again.
            PrefEssentialUtil.deleteKey("is_passive_active");
            CrashReportManager.getInst().onAppBackground();
        }

        private void notifyAppStateForAndes(boolean isForeground) {
        }

        /**
         * Called once, right after the tracer is registered. The flag lets the first resume cancel
         * the init check, which covers a process that starts without showing any UI.
         */
        void initCheck() {
            mShouldCheckInitTask = true;
            BackgroundExecutor.execute(new CheckAppInitStatusRunnable(),
                    CHECK_APP_INIT_STATUS_TASK_ID, MAX_TRANSITION_TIME,
                    BACKGROUND_TASK_SERIAL, ThreadType.IO);
        }

        private boolean mShouldCheckInitTask;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            logKeyPoint(String.format("onActivityCreated  className=[%s]", activity.getClass().getName()));
            TLog.i("TPApplicationjwf", "onActivityCreated: [%s]", activity.getClass().getSimpleName());
            if (LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS && activity instanceof ADActivity) {
                LockScreenUtil.IS_SHOWIN_AD_ACTIVITY = false;
            }
            MemoryMonitor.getInst().onActivityCreated(activity);
            // Matching is by simple class name, so any class with the same simple name as the
            // startup activity is also excluded.
            if (!TextUtils.equals(activity.getClass().getSimpleName(), TPDStartupActivity.class.getSimpleName())) {
                mIsOnCreate = true;
            }
            if (TextUtils.equals(activity.getClass().getSimpleName(), AccessibilityPermissionProcessHaiLaiDianActivity.class.getSimpleName())
                    || TextUtils.equals(activity.getClass().getSimpleName(), PermissionFakeActivity.class.getSimpleName())) {
                mNoQuickExit = true;
            }
            // Applies to the ad SDK activities and the three web-page activities listed here.
            if (activity instanceof ADActivity ||
                    activity instanceof AppActivity ||
                    activity instanceof TTVideoWebPageActivity ||
                    activity instanceof TTWebPageActivity ||
                    activity instanceof TTPlayableWebPageActivity) {
                // show over the lock screen and dismiss the keyguard
                activity.getWindow().addFlags(0x00480000);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears mNoQuickExit when either permission activity is destroyed, matching the set
            // in onActivityCreated.
            logKeyPoint(String.format("onActivityDestroyed  className=[%s]", activity.getClass().getName()));
            MemoryMonitor.getInst().onActivityDestroyed(activity);
            if (TextUtils.equals(activity.getClass().getSimpleName(), AccessibilityPermissionProcessHaiLaiDianActivity.class.getSimpleName())
                    || TextUtils.equals(activity.getClass().getSimpleName(), PermissionFakeActivity.class.getSimpleName())) {
                mNoQuickExit = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logKeyPoint(String.format("onActivityPaused  className=[%s]", activity.getClass().getName()));
            // Cleared at once so a resume task still waiting in the queue sees null and skips its
            // passive check.
            mCurrentActivity = null;
            try {
                // Failures in the ad handling below are only logged, so the pause bookkeeping
                // after the try block always runs.
                TLog.i("onActivityPaused", TPDTabActivity.PRESS_BACK + "|||" + activity);
                boolean is_lockscreen = LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS;
                boolean is_inad = LockScreenUtil.IS_SHOWIN_AD_ACTIVITY;
                TLog.i("TPApplicationjwf", "onActivityPaused: [%s] is_lockscreen: [%b] is_inad: [%b]", activity.getClass().getSimpleName(), is_lockscreen && is_inad, isInAdActivity(activity));
                // 广告页在按返回键或弹窗存活时退到后台
                if (activity != null && isInAdActivity(activity)) {
                    // isPopUpActivityAlive returns false in this class, so an ad activity's task
                    // moves to the back only when TPDTabActivity.PRESS_BACK is set.
                    if (isPopUpActivityAlive() || TPDTabActivity.PRESS_BACK) {
                        activity.moveTaskToBack(true);
                    }
                }
            } catch (Exception e) {
                TLog.i("TPApplicationjwf", "onActivityPaused: " + e);
            }
            // The activity flag is cleared on the executor. If the app is already in the
            // background there is nothing to debounce; otherwise the delayed background check is
            // scheduled, and a resume within MAX_TRANSITION_TIME cancels it.
            BackgroundExecutor.execute(new Runnable() {
                                           @Override
                                           public void run() {
                                               setActivityForeground(false);
                                               if (!isAppForeground()) {
                                                   return;
                                               }
                                               BackgroundExecutor.execute(mCheckAppBackgroundRunnable, CHECK_APP_STATUS_TASK_ID, MAX_TRANSITION_TIME,
                                                       BACKGROUND_TASK_SERIAL, ThreadType.IO);
                                           }
                                       }, null,
                    BACKGROUND_TASK_SERIAL, ThreadType.IO);
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            TLog.i("TPApplicationjwf", "onActivityResumed: [%s]", activity.getClass().getSimpleName());
            // The lock-screen ad flag is set on the UI thread 1000 ms after the ad activity
            // resumes.
            if (LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS && activity instanceof ADActivity) {
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        LockScreenUtil.IS_SHOWIN_AD_ACTIVITY = true;

                    }
                }, 1000L);
            }
            logKeyPoint(String.format("onActivityResumed  className=[%s]", activity.getClass().getName()));
            mCurrentActivity = activity;
            mCurrentActivityName = activity.getClass().getName();
            // Only the first resume after initCheck cancels the init check; the flag stops later
            // resumes from repeating the cancel.
            if (mShouldCheckInitTask) {
                BackgroundExecutor.cancelAll(CHECK_APP_INIT_STATUS_TASK_ID, false);
                mShouldCheckInitTask = false;
            }
            // Reads mCurrentActivity when the task runs, not the activity it was created for, so a
            // pause that comes first leaves "is_passive_active" untouched.
            BackgroundExecutor.execute(new Runnable() {
                                           @Override
                                           public void run() {
                                               Activity cur = mCurrentActivity;
                                               if (cur == null) {
                                                   return;
                                               }
                                               if (!PASSIVE_ACTIVITY_SET.contains(cur.getClass())) {
                                                   PrefEssentialUtil.setKey("is_passive_active", false);
                                               }
                                           }
                                       },
                    BackgroundExecutor.ThreadType.IO);
            // Cancels the background check scheduled by the last pause; this is what makes a quick
            // switch between activities invisible.
            BackgroundExecutor.cancelAll(CHECK_APP_STATUS_TASK_ID, false);
            // Sets the activity flag and makes the foreground transition only if the app flag is
            // still false, so only the first resume after a background period triggers it.
            BackgroundExecutor.execute(new Runnable() {
                                           @Override
                                           public void run() {
                                               setActivityForeground(true);
                                               if (isAppForeground()) {
                                                   return;
                                               }
                                               onAppEnterForeground();
                                           }
                                       }, null,
                    BACKGROUND_TASK_SERIAL, ThreadType.IO);
            boolean isMainProcess = ProcessManager.getInst().isMainProcess();
            // The splash ad is considered only in the main process, for a resume not preceded by a
            // create, when StartupCommercialManager allows it and an activity name is known.
            if (isMainProcess && !mIsOnCreate && StartupCommercialManager.canShowSplashAD()
                    && !TextUtils.isEmpty(mCurrentActivityName)) {
                long lastBackTime = PrefUtil.getKeyLong("last_back_time", 0);
                Log.w(TAG, String.format("lastBackTime = [%s] duration = [%s],controller = [%s]",
                        lastBackTime, System.currentTimeMillis() - lastBackTime, Controller.getSplashAdInterval() * 1000L));
                // The interval comes from Controller in seconds. For example, an interval of 180
                // needs 180,000 ms. A return 200 s after leaving shows the ad, while a zero or
                // missing "last_back_time" never does.
                if (lastBackTime > 0 && System.currentTimeMillis() - lastBackTime >= Controller.getSplashAdInterval() * 1000L) {
                    String clzName = mCurrentActivityName;
                    // Activities whose name contains "CallActivity", and the splash activity
                    // itself, are excluded, so an ad is never launched over a call screen or on
                    // top of another splash.
                    if (!clzName.contains("CallActivity")) {
                        if (!clzName.equals(StartupCommercialActivity.class.getName())) {
                            TLog.i(TAG, "begin display ad.");
                            com.daltedex.smartdialer.usage.StatRecorder.record("path_splash_exsit_ad_opt", "touch_splash", "back");
                            StartupCommercialManager.getInstance().decideShowCommercialAdAndCacheInfo
                                    (getAppContext(), AdsConstant.getSplashTu());
                        } else {
                            TLog.i(TAG, "foreground ad already display.");
                        }
                    } else if (clzName.contains("CallActivity")) {
                        TLog.i(TAG, "current OTS ad display");
                    }
                } else {
                    TLog.i(TAG, "time less than 3 minute");
                }
            }
            // Deleted on every resume, so a stale background time cannot trigger the ad on a later
            // resume.
            PrefUtil.deleteKey("last_back_time");
            mIsOnCreate = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    }

    /**
     * Returns false here; it is static, so it is not selected at run time by a subclass.
     */
    protected static boolean isPopUpActivityAlive() {
        return false;
    }

    @Override
    public void onCreate() {
        // The order matters: sAppCtx is set before anything that calls getAppContext, and
        // ProcessManager is initialized before it is asked which process this is.
        super.onCreate();
        startTime = System.currentTimeMillis();
        sAppCtx = this;

        HookActivityManager hookActivityManager = new HookActivityManager();
        hookActivityManager.init();

        ProcessManager.initialize(this);
        boolean isMainProcess = ProcessManager.getInst().isMainProcess();
        boolean isCtRemoteProcess = ProcessManager.getInst().isCtRemoteProcess();
        Log.e("processinfo", String.format(ProcessUtil.getCurrentProcessName(this)));
        // Only non-main processes log here, because the main process logs once LogManager.init has
        // run inside initMainBaseProcess.
        if (!isMainProcess) {
            logKeyPoint("onCreate");
        }
        // The main process runs its base init at once, and the heavier init (tracer, Ezalter,
        // SDKs) waits for the privacy event.
        if (isMainProcess) {
            initMainBaseProcess();
            UserPrivacyManager.getInstance().registerUserPrivacyEvent(() -> {
                TLog.i("UserPrivacyManager", "main process got privacy event.");
                d_2.c().a(false);
                initMainExtraProcess();
            });
        }

        // The ct-remote process gets the same base utilities, and Bugly waits for the privacy
        // event there too.
        if (isCtRemoteProcess) {
            initCtRemoteProcess();
            UserPrivacyManager.getInstance().registerUserPrivacyEvent(() -> {
                TLog.i("UserPrivacyManager", "ctremote process got privacy event.");
                initBugly();
            });
        }
        PerformanceMonitor.clearPageEnterTimestamp();
        if (isMainProcess) {
            if (sInstallDexTimestamp > 0) {
                PerformanceMonitor.recordTimestamp("dexInstall", sInstallDexTimestamp);
            }
        }
        PerformanceMonitor.recordTimestamp("tpApplication", System.currentTimeMillis());
        // ModelManager, its exception handler and the crash report manager are set up in every
        // process, whatever its role.
        ModelManager.initialize(this);
        ModelManager.setupExceptionHandler();
        CrashReportManager.getInst().initialize(this);
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // 可调试包开启 WebView 调试
            WebView.setWebContentsDebuggingEnabled(true);
        }
        PerformanceMonitor.recordTimestamp("tpApplicationEnd", System.currentTimeMillis());
    }

    /**
     * Main-process setup that runs before the privacy event. BaseUtil comes first, then stats and
     * logging, the permission module configuration, ad gating, the app timer, the ad plan and the
     * upgrade client.
     */
    private void initMainBaseProcess() {
        initBaseUtil();

        StatRecorder.initialize("usage_matrix_magicring", new UsageAssist(), ChannelCodeUtils.isGoogleChannel());
        LogManager.init(this);
        // The version code is formatted with %4d, so 1027 prints as "1027".
        logKeyPoint(String.format("onCreate.  appVersion=[%4d] buildType=[%s] isDebug=[%b] buildTime=[%s]",
                TPApplication.getCurVersionCode(),
                "release",
                false,
                "2021-09-18 17:18:48"));
        TLog.i("PerformanceMonitor", "TPApplication.onCreate.begin");

//      检测是否有数据可以迁移
        TransferPerfEssentialData.checkTransferData();

        FlowManager.init(this);
        com.daltedex.permission.pref.ModelManager.initialize(this);
        PermissionWrapper.getInst();
        // The permission module reads its feature switches through this callback, which forwards
        // to EzalterUtil with the defaults false, 0 and "".
        ConfigHandler.getInstance().setAppName(getString(R.string.app_name))
                .setInstallShortCutDisplayName("魔力铃声快捷方式")
                .setIconResId(com.daltedex.lottery.R.drawable.icon_dialer)
                .setIsReset(true)
                .setIsShowConfirmPage(false)
                .setServiceLabel(getString(com.daltedex.lottery.R.string.accessibility_service_label))
                .setQuitDialogContent("权限未全部开启，可能导致无法正常展示来电秀功能")
                .setEZCallback(new IConfigHandler.IEzCallback() {
                    @Override
                    public boolean getEzBoolean(String key) {
                        return EzalterUtil.getBoolValue(key, false);
                    }

                    @Override
                    public int getEzInt(String key) {
                        return EzalterUtil.getIntValue(key, 0);
                    }

                    @Override
                    public String getEzString(String key) {
                        return EzalterUtil.getStringValue(key, "");
                    }
                });
        // Vivo models whose name contains "X20" or "X21" (a substring match, so "X21A" matches
        // too) get the list without LOCK_SCREEN_SHOW and BACKGROUND_SHOW.
        if (BuildInfoUtil.isVivo() && (Build.MODEL.contains("X20") || Build.MODEL.contains("X21"))) {
            ConfigHandler.getInstance().setPermissionList(
                    Permission.TOAST,
                    Permission.AUTO_BOOT,
                    Permission.CALL_RINGTONE,
                    Permission.BACKGROUND_PROTECT,
                    Permission.CALL_PHONE,
                    Permission.BACKGROUND_FROZEN,
                    Permission.DONT_OPTIMIZE_POWER,
                    Permission.DIAL_NOTI,
                    Permission.ALLOW_NOTI,
                    Permission.SYSTEM_DIALING
            );
        } else {
            ConfigHandler.getInstance().setPermissionList(
                    Permission.TOAST,
                    Permission.AUTO_BOOT,
                    Permission.CALL_RINGTONE,
                    Permission.LOCK_SCREEN_SHOW,
                    Permission.BACKGROUND_SHOW,
                    Permission.BACKGROUND_PROTECT,
                    Permission.CALL_PHONE,
                    Permission.BACKGROUND_FROZEN,
                    Permission.DONT_OPTIMIZE_POWER,
                    Permission.DIAL_NOTI,
                    Permission.ALLOW_NOTI,
                    Permission.SYSTEM_DIALING
            );
        }
        AdGateUtil.checkState();
        TAsyncTask.init();
        startTimer();
        AdPlanManager.updateAdPlan();
        initEzUpgrade();
    }

    /**
     * Runs on the main process's privacy event. A new session UUID is written each time and read
     * back by the CallerEntry adapter's getSessionUUID. The tracer is registered here, so
     * foreground tracking starts only after the privacy event, and initCheck must follow the
     * registration.
     */
    private void initMainExtraProcess() {
        PrefUtil.setKey("app_uuid_session", UUID.randomUUID().toString());
        initEzalter();
        AdPlanManager.checkChannel();

        TracerWrapper.init(this, "main");
        registerActivityLifecycleCallbacks(new TracerLifeCycleDecorator());
        MetisAssist.init(this);
        AdLimitUtil.fetchAdDuration();
        // Adapter through which the caller-show module calls back into the app. Several of its
        // methods return fixed values or do nothing, and the phone-location lookup always returns
        // "".
        CallerEntry.init(new CallerEntry.IAdapter() {
            @Override public void goToEarnPage(int entrance) {
                Intent intent = IntentUtil.getCoinPageIntent(2);
                intent.putExtra("coin_entrance_type", entrance);
                TPApplication.getAppContext().startActivity(intent);
            }

            @Override public void startTPDTabActivity() {

            }

            @Override public boolean isAppForeground() {
                return ProcessManager.getInst().isAppForeground();
            }

            @Override public String getSessionUUID() {
                return PrefUtil.getKeyString("app_uuid_session", null);
            }

            @Override public boolean isLoginDebug() {
                return false;
            }

            @Override public String getControllerValue(String key) {
                return Controller.getCallerControllerValue(key);
            }

            @Override public int getCallerShowTTRewardTime() {
                return Controller.getCallerShowTTRewardTime();
            }

            @Override public void shareWithUrl(Context context, String mediaType, String pkg, String base64ShareImage, String base64BlurShareImage, String url, String title, CallerEntry.IShareCallback callback) {
                TLog.i(TAG, "url share entrance");
            }

            @Override public String getChannelCode() {
                return ChannelCodeUtils.getChannelCode(TPApplication.getAppContext());
            }

            @Override public void triggerDiv(String divNames) {
                EzalterUtil.triggerDiv(divNames);
            }

            @Override public String getLocationFromPhoneNumber(String phoneNumber) {
                TLog.i(TAG, "getLocationFromPhoneNumber(%s)", phoneNumber);
                return "";
            }

            @Override public boolean canAdShow(String side) {
                return Controller.canShow(side);
            }

            @Override public boolean isInDialerMode() {
                return false;
            }

            @Override public boolean goToMatrixFontPage() {
                Intent intent = IntentUtil.getCallershowPageCatIntent(-1);
                TPApplication.getAppContext().startActivity(intent);
                return true;
            }

            @Override public void doActivate() {
                StartupVerifier.init(TPApplication.getAppContext());
            }

            @Override public String getEzalterValue(String key, String defaultVal) {
                return EzalterClient.getInstance().getParamValue(key, defaultVal);
            }

            @Override public int getCurrentTabIndex() {
                return PrefUtil.getKeyInt("tab_selected", 0);
            }

            @Override public void startWithDrawActivity(Context context) {
            }
        });

        AppStateTracer tracer = new AppStateTracer();
        registerActivityLifecycleCallbacks(tracer);

        AccountUtil.registerListener(new AccountListener());
        tracer.initCheck();
        PackageUtil.prepareInstalledPackageSet();


        AndroidOAdapter.bindAllService(this);
        AndroidOHandler.getInst().init(this);
        // The OAID is requested only on devices that pass couldInitOaid.
        if (couldInitOaid()) {
            OaidManager.init(this);
            OaidManager.requestOaid(this, false);
        }

        // Uploads with the auth token read at each run, first after 15 s and then every 30 s.
        BackgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UploadInBack.getInstance().checkAndUpload(AccountUtil.getAuthToken(), false);
            }
        }, 15 * 1000L, 30 * 1000L);

        // 首次初始化且尚无 token 时放到后台线程执行
        if (!PrefUtil.getKeyBoolean(THIRD_SDKS_FIRST_INIT, false) && TextUtils.isEmpty(AccountUtil.getAuthToken())) {
            // The flag is written true on both paths, so only the very first run without a token
            // defers initInBackGround to the executor; every later run executes it inline on the
            // calling thread.
            PrefUtil.setKey(THIRD_SDKS_FIRST_INIT, true);
            BackgroundExecutor.execute(() -> initInBackGround(), null, BACKGROUND_TASK_SERIAL, ThreadType.IO);
        } else {
            PrefUtil.setKey(THIRD_SDKS_FIRST_INIT, true);
            initInBackGround();
        }

        // Ads are cached only once an auth token exists.
        if (!TextUtils.isEmpty(AccountUtil.getAuthToken())) {
            CacheTuUtilNew.startCacheAll();
        }
        CallerShowDtWidgetManager.startWidgetTimer(getAppContext());
    }

    /**
     * 耗时操作
     */
    private void initInBackGround() {
        // Starts bbase and Bugly, then resets the persisted app-state keys. Without the reset, an
        // "app_status" left true by an earlier process would make the first resume task return
        // early and skip onAppEnterForeground. When queued, it shares BACKGROUND_TASK_SERIAL with
        // the tracer's tasks.
        BbaseConfigImpl.initBbase();
        initBugly();
        int pid = android.os.Process.myPid();
        // Holds this process's CPU time from CpuUtil, stored alongside the remote process's CPU
        // time.
        long currentTimeMillis = CpuUtil.getProcCpuTime(pid);
        long remoteCPUTime = CpuUtil.getProcCpuTime(ProcessManager.getInst().getRemotePid());
        PrefEssentialUtil.setKey("app_enter_foreground_timestamp", 0L);
        PrefEssentialUtil.setKey("app_status", false);
        PrefEssentialUtil.setKey("app_status_changed_nanos", System.nanoTime());
        PrefEssentialUtil.setKey("activity_status", false);
        PrefEssentialUtil.setKey("app_enter_foreground_nanos", 0L);
        PrefEssentialUtil.setKey("app_enter_background_nanos", 0L);
        PrefEssentialUtil.setKey("app_last_cputime_main", currentTimeMillis);
        PrefEssentialUtil.setKey("app_last_cputime_remote", remoteCPUTime);
        PrefEssentialUtil.setKey("app_launch_id", PerformanceMonitor.getLaunchId());
        PrefEssentialUtil.setKey("app_status_change_index", 0);
    }

    /**
     * The same base utilities as the main process without the permission, ad and upgrade setup;
     * Bugly is left to the privacy event.
     */
    private void initCtRemoteProcess() {
        initBaseUtil();
        StatRecorder.initialize("usage_matrix_magicring", new UsageAssist(), ChannelCodeUtils.isGoogleChannel());
        LogManager.init(this);
        TAsyncTask.init();
    }

    private void initBaseUtil(){
        // The adapter supplies context, network config, package info, activation and navigation to
        // the base library. NetHandler.init is called after BaseUtil.init.
        BaseUtil.init(new BaseUtil.IAdapter() {
            // Created lazily and reused, and it unregisters itself when the token arrives, so each
            // activate() delivers the token at most once.
            private Activator.OnTokenAvailable activateReceiver;

            @Override
            public Context getAppContext() {
                return sAppCtx;
            }

            @Override
            public RequestConfig.RequestConfigBuilder getRequestConfigBuilder() {
                // Both debug-server flags are false; the WebView user agent comes from preferences
                // and defaults to empty.
                RequestConfig.RequestConfigBuilder requestConfigBuilder = new RequestConfig.RequestConfigBuilder()
                        .isDebugServer(false)
                        .isAdDebugServer(false)
                        .debugServer("203.0.113.10")
                        .debugPort(40005)
                        .supportGzip(true)
                        .webviewUserAgent(PrefUtil.getKeyString("webview_user_agent", ""));
                return requestConfigBuilder;
            }

            @Override
            public BasePackageInfo.BasePackageInfoBuilder getBasePackageInfoBuilder() {
                BasePackageInfo.BasePackageInfoBuilder basePackageInfoBuilder = new BasePackageInfo.BasePackageInfoBuilder()
                        .packageName("com.tool.matrix_magicring")
                        .versionCode(TPApplication.getCurVersionCode())
                        .channelCode(ChannelCodeUtils.getChannelCode(TPApplication.this))
                        .buildType("release")
                        .logToFile(false)
                        .isLogEnable(LogManager.isLogEnabled())
                        .appName("daltedex.magicring.android.matrix")
                        .weixinAppId("YOUR_WEIXIN_APP_ID")
                        .appGroup("com.daltedex.callervideo")
                        .useHawaii(true)
                        .sdDirName("com.tool.matrix_magicring");
                return basePackageInfoBuilder;
            }

            @Override
            public void activate() {
                if (activateReceiver == null) {
                    activateReceiver = new Activator.OnTokenAvailable() {
                        @Override
                        public void onTokenAvailable(String token) {
                            Log.i("LOGIN", String.format("baseutil callback: %s", bbase.getToken()));
                            AccountUtil.setToken(bbase.getToken());
                            Activator.getInstance(getAppContext()).unregisterActivateListener(activateReceiver);
                        }
                    };
                }
                Activator.getInstance(getAppContext()).registerActivateListener(activateReceiver);
                Activator.getInstance(getAppContext()).activate();
            }

            @Override
            public LooopRequestConfig getLooopConfig() {
                return null;
            }

            @Override
            public void goToH5Page(String url, String title, boolean enablePrefix) {
                Intent intent = new Intent(sAppCtx, BrowserActivity.class);
                intent.putExtra("target_forward_title", title);
                intent.putExtra("target_forward_url", url);
                intent.putExtra("EXTRA_ENABLE_PREFIX", enablePrefix);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sAppCtx.startActivity(intent);
            }

            @Override
            public String getVersionStr() {
                // The build timestamp loses its '-', ' ' and ':' characters, turning "YYYY-MM-DD
                // hh:mm:ss" into "YYYYMMDDhhmmss", and the ad gate version from the manifest is
                // appended after a dot.
                return "2021-09-18 17:18:48".replace("-", "").replace(" ", "").replace(":", "") + "." + ManifestMetaInfoUtil.getAdGateVersion(getAppContext());
            }

            @Override
            public String getSimPhoneNumber() {
                return "";
            }

            @Override
            public boolean isDebugServer() {
                return false;
            }

            @Override
            public boolean isStrictDebugMode() {
                return false;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public String getControlResult(String id) {
                return Controller.getInst().getResult(id);
            }

            @Override
            public Object getExtraInfo(String extraInfoType) {
                // Used only for its side effect: this event type suppresses the next splash ad,
                // and the method returns null in every case.
                if (TextUtils.equals(extraInfoType, "event_disable_qieping_ad")) {
                    StartupCommercialManager.skipNextSplashAD();
                }
                return null;
            }

            @Override
            public Object getExtraInfo(Object type) {
                return null;
            }

            @Override
            public boolean isEzInitFinish() {
                // True once initEzalter has run in this install.
                return PrefUtil.getKeyBoolean("KEY_EZALTER_INITIALIZED", false);
            }

            @Override
            public String getControllerResult(String id) {
                return Controller.getInst().getResult(id);
            }

            @Override
            public Interceptor getSelfInterceptor() {
                return new OkHttpRequestInterceptor();
            }

            @Override
            public ArrayList<String> getWS2ProxyAddress() {
                return NetworkUtil.getWS2ProxyAddress();
            }

        });
        NetHandler.init();
    }

    /**
     * Upgrade client setup. The token passed in is the one present at this moment and may still be
     * empty on a first launch.
     */
    private void initEzUpgrade() {
        //配置更新
        EzUpgradeClient.INSTANCE.setDebugMode(true);
        EzUpgradeClient.INSTANCE.init(this, new AppVersionInfo(TPApplication.getCurVersionCode(), getString(R.string.app_name)),
                com.daltedex.smartdialer.usage.StatRecorder::recordWithType);
        EzUpgradeClient.INSTANCE.setToken(AccountUtil.getAuthToken());
    }

    private void initBugly() {
        // Skipped entirely when enableBugly returns false.
        if (!enableBugly()) {
            return;
        }
        class BuglyInitAsyncTask extends TAsyncTask {
            @Override
            protected Object doInBackground(Object[] params) {
                doInitBugly(getAppContext());
                // Calls ModelManager.setupExceptionHandler again once Bugly is initialised,
                // repeating the call onCreate made earlier.
                ModelManager.setupExceptionHandler();
                return null;
            }
        }

        (new BuglyInitAsyncTask()).execute();

    }

    private void initEzalter() {
        // Starts the Ezalter client with the device identifier, triggers the configured divs and
        // marks Ezalter as initialized for isEzInitFinish.
        final String deviceId = com.daltedex.smartdialer.tools.Activator.getUniqueIdentifier();
        TLog.d("Ezalter", "app identifier: " + deviceId);
        EzalterClient.getInstance().initialize(this,
                "daltedex.magicring.android.matrix",
                deviceId,
                "ezalter.example",
                EzalterUtil.getTriggerDivs());
        EzalterUtil.triggerDiv(EzalterUtil.getTriggerDivs());
        PrefUtil.setKey("KEY_EZALTER_INITIALIZED", true);
        String authToken = AccountUtil.getAuthToken();
        if (!TextUtils.isEmpty(authToken)) {
            // The activate type defaults to "new", and any other stored value maps to UPGRADE.
            String actType = PrefUtil.getKeyString("activate_type", "new");
            // A failure while recording the token-update stat is only printed, so the token update
            // below still runs.
            try {
                Map<String, Object> recordMap = new HashMap<>();
                recordMap.put("token", authToken);
                recordMap.put("ProcessId", android.os.Process.myPid());
                recordMap.put("ad_gate_version", ManifestMetaInfoUtil.getAdGateVersion(getAppContext()));
                LotteryStatRecorder.recordEvent("path_ezsdk_trigger_token_update", "record_token", recordMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EzalterClient.getInstance().triggerTokenUpdate(authToken,
                    EzalterClient.ActivateRegion.CN, TextUtils.equals(actType, "new") ?
                            EzalterClient.ActivateType.NEW : EzalterClient.ActivateType.UPGRADE);
        } else {
            TLog.w("Ezalter", "token is empty now");
        }
    }

    private static void logKeyPoint(String message) {
        // The bracketed process short name is right-aligned to 15 characters. For example,
        // "[main]" (6 characters) gets 9 leading spaces.
        CustomLogUtil.keyLog(TAG, String.format("%15s ### %s", String.format("[%s]", ProcessUtil.getCurrentProcessShortName(sAppCtx)), message));
    }

    private boolean enableBugly() {
        int sdk = Build.VERSION.SDK_INT;
        // True in every process on API levels below 21 or from 23 up. On API 21 and 22 only the
        // main and ct-remote processes qualify, so another process on API 22 gives false.
        return sdk < Build.VERSION_CODES.LOLLIPOP || sdk >= Build.VERSION_CODES.M ||
                ProcessManager.getInst().isMainProcess() ||
                ProcessManager.getInst().isCtRemoteProcess();
    }

    /**
     * Configures the crash reporter: uploading is enabled only in the main process, main-process
     * crashes carry the WebView crash message as extra data, and a stored account user id is
     * attached in the main and ct-remote processes.
     */
    private void doInitBugly(Context ctx) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
        boolean isMainProcess = ProcessManager.getInst().isMainProcess();
        if (isMainProcess) {
            strategy.setUploadProcess(true);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("x5crashInfo", WebView.getCrashExtraMessage(ctx));
                    return map;
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    try {
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
        }

        // Overrides the earlier setting, so uploading ends up true in the main process and false
        // everywhere else.
        strategy.setUploadProcess(isMainProcess);

        CrashReport.initCrashReport(ctx, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setAppChannel(ctx, ChannelCodeUtils.getChannelCode(ctx));
        CrashReport.setAppVersion(ctx, ChannelCodeUtils.getBuglyPrefix(ctx) + "_1.0.2.7");
        boolean isCtRemoteProcess = ProcessManager.getInst().isCtRemoteProcess();
        if (isMainProcess || isCtRemoteProcess) {
            String userId = PrefEssentialUtil.getKeyString("account_user_id", "");
            if (!TextUtils.isEmpty(userId)) {
                CrashReport.setUserId(userId);
            }
        }
    }

    /**
     * Runs on its own java.util.Timer thread every 30 s after a 30 s delay, yet records the stat
     * at most once per 30 minutes. The last time is kept in preferences, so a first tick with no
     * stored value records at once.
     */
    private void startTimer() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                TLog.i(TAG, "application timer trigger");
                long lotteryOpen = PrefUtil.getKeyLong("key_application_timer_dot", 0);
                long timeStamp = System.currentTimeMillis();
                //半个小时进入一次
                long half_hour = 30 * 60 * 1000;
                if (timeStamp - lotteryOpen >= half_hour) {
                    PrefUtil.setKey("key_application_timer_dot", timeStamp);
                    StatRecorder.record("path_plugin", "key_application_timer_dot", 1);
                }
            }
        }, 30 * 1000, 30 * 1000);
    }

    public static Context getAppContext() {
        return sAppCtx;
    }

    /**
     * Fixed version code used by the startup log, the package info and the upgrade client.
     */
    public static int getCurVersionCode() {
        return 1027;
    }

    @Override
    public String getApplicationId() {
        return "com.tool.matrix_magicring";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the receiver that AndroidOHandler registered in initMainExtraProcess.
        AndroidOHandler.getInst().unregisterReceiver();
    }
}
