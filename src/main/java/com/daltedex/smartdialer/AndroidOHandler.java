/*
 * Process-wide singleton that registers a set of broadcast receivers in code and keeps TService
 * bound. init first stores the application context. registerReceiver() then attaches the app's
 * receivers, but only when both the device and the app's target SDK are Android O or higher, and
 * initReceiver attaches the inner receiver for the app's own actions. Each broadcast that the
 * inner receiver handles starts RService and calls tryBindTService, which stops binding once one
 * bind succeeds. Every registration goes through the three-argument registerReceiver, which marks
 * receivers as not exported from API 33 up.
 */
package com.daltedex.smartdialer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.assist.BrowserActivity;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenWallpaperActivity;
import com.daltedex.smartdialer.listener.AlarmTrigger;
import com.daltedex.smartdialer.listener.BatteryTrigger;
import com.daltedex.smartdialer.listener.BootReceiver;
import com.daltedex.smartdialer.listener.CallStateReceiver;
import com.daltedex.smartdialer.listener.TServiceAutoStarter;
import com.daltedex.smartdialer.net.android.DownloadReceiver;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.utils.CallUtil;
import com.daltedex.smartdialer.v6.ShortcutResultReceiver;
import com.daltedex.usage.InternetReceiver;
import com.daltedex.usage.UsageAlarmReceiver;

import java.util.ArrayList;

public class AndroidOHandler {
    /**
     * Created eagerly when the class loads. The constructor is private, so getInst is the only way
     * to reach this object.
     */
    private static AndroidOHandler instance = new AndroidOHandler();

    /**
     * These receiver fields are static even though the handler is a singleton. Each is replaced
     * with a new object every time registerReceiver() passes its version check.
     */
    private static InternetReceiver mInternetReceiver;

    private static UsageAlarmReceiver mUsageAlarmReceiver;

    private static DownloadReceiver mDownloadReceiver;

    private static BatteryTrigger mBatteryTrigger;

    private static AlarmTrigger mAlarmTrigger;

    private static ShortcutResultReceiver mShortcutResultReceiver;

    private static TServiceAutoStarter mTServiceAutoStarter;

    private static CallStateReceiver mCallStateReceiver;

    private static BootReceiver mBootReceiver;

    /**
     * Application context set by init and null until then. The inner receiver,
     * sendBroadcastReceiver and tryBindTService all read it, so init must run before any of them.
     */
    private Context mAppContext;

    /**
     * Handles the actions registered in initReceiver. Whatever the action, once the if-chain ends
     * it logs, tries to start RService and calls tryBindTService. So the empty branches, and
     * ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY, which has no branch, still lead to that work.
     */
    public class AndroidOHandlerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("AndroidOHandler", " AndroidOHandlerBroadcastReceiver:" + intent.getAction());
            String action = intent.getAction();

            if ("com.daltedex.smartdialer.action.OEM_SYSTEM_DIAL_OPEN".equals(intent.getAction())) {
                TLog.i(TService.class, "com.daltedex.smartdialer.action.OEM_SYSTEM_DIAL_OPEN");
            } else if ("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_ACTIVITY".equals(intent.getAction())) {
                // While a call screen is on top, the lock screen activity is not opened.
                // BrowserActivity is still handed to MemoryMonitor.finishActivity in both cases.
                if (CallUtil.isCallActivityActive(context)) {
                    TLog.i("CallUtil", "on call activity top;return.");
                } else {
                    LockScreenWallpaperActivity.startActivity(context, false);
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(BrowserActivity.class.getSimpleName());
                MemoryMonitor.getInst().finishActivity(list);
            } else if ("com.daltedex.smartdialer.action.ADS_SCREEN".equals(intent.getAction())) {

            } else if ("com.daltedex.smartdialer.action.NETWORK_CHANGE".equals(action)) {

            } else if ("com.daltedex.smartdialer.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {

            } else if ("com.daltedex.smartdialer.action.ACTION_OPEN_LOCKSCREEN".equals(action)) {

            }
            TLog.i(TService.class, "looop log.setup Rservice");

            // Any failure to start RService is logged and swallowed, so the bind attempt below
            // still runs.
            try {
                Intent intentBoot = new Intent(TPApplication.getAppContext(), RService.class);
                intentBoot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AndroidOAdapter.startService(mAppContext, intentBoot);
            } catch (Exception e) {
                TLog.e(TService.class, "start service fail with exception=[%s]", e.getMessage());
            }
            tryBindTService();
        }
    }

    /**
     * Set by initReceiver; unregisterReceiver releases this instance and no other receiver.
     */
    private AndroidOHandlerBroadcastReceiver mAndroidOHandlerBroadcastReceiver;

    // TService is bound once; each handled broadcast asks again.
    private boolean mTServiceBound;

    private AndroidOHandler() {

    }

    public static AndroidOHandler getInst() {
        return instance;
    }

    /**
     * Registers the inner receiver on the context given to init, with no version check, so it is
     * attached on every API level. The filter lists six actions; onReceive has a branch for five
     * of them.
     */
    private void initReceiver(Context context) {
        Log.d("AndroidOAdapter", " init AndroidOHandlerBroadcastReceiver...");
        mAndroidOHandlerBroadcastReceiver = new AndroidOHandlerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.daltedex.smartdialer.action.ADS_SCREEN");
        intentFilter.addAction("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY");
        intentFilter.addAction("com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_ACTIVITY");
        intentFilter.addAction("com.daltedex.smartdialer.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("com.daltedex.smartdialer.action.NETWORK_CHANGE");
        intentFilter.addAction("com.daltedex.smartdialer.action.ACTION_OPEN_LOCKSCREEN");
        registerReceiver(context, mAndroidOHandlerBroadcastReceiver, intentFilter);
    }

    /**
     * Order matters: mAppContext is assigned before any receiver is registered, because the inner
     * receiver reads it as soon as a broadcast arrives.
     */
    public void init(Context context) {
        mAppContext = context.getApplicationContext();
        registerReceiver();
        initReceiver(context);
    }

    /**
     * Does nothing below Android O, or when the app targets an SDK below O. A receiver registered
     * with several filters, such as TServiceAutoStarter with three, gets intents that match any
     * one of them.
     */
    public void registerReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TPApplication.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            mInternetReceiver = new InternetReceiver();
            IntentFilter internetFilter = new IntentFilter();
            internetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(TPApplication.getAppContext(), mInternetReceiver, internetFilter);

            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packageFilter.addDataScheme("package");

            mUsageAlarmReceiver = new UsageAlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.daltedex.usage.alarm_operation");
            registerReceiver(TPApplication.getAppContext(), mUsageAlarmReceiver, filter);

            mDownloadReceiver = new DownloadReceiver();
            IntentFilter downloadFilter = new IntentFilter();
            downloadFilter.addAction("com.daltedex.smartdialer.action.download_notification.run");
            downloadFilter.addAction("com.daltedex.smartdialer.action.download_notification.cancel");
            registerReceiver(TPApplication.getAppContext(), mDownloadReceiver, downloadFilter);

            mBatteryTrigger = new BatteryTrigger();
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction("com.daltedex.smartdialer.listener.batterytrigger.set_up");
            registerReceiver(TPApplication.getAppContext(), mBatteryTrigger, batteryFilter);

            mAlarmTrigger = new AlarmTrigger();
            IntentFilter alarmFilter = new IntentFilter();
            alarmFilter.addAction("com.daltedex.smartdialer.listener.alarmtrigger.set_up");
            alarmFilter.addAction("com.daltedex.smartdialer.listener.alarmtrigger.wake_up");
            registerReceiver(TPApplication.getAppContext(), mAlarmTrigger, alarmFilter);

            mShortcutResultReceiver = new ShortcutResultReceiver();
            IntentFilter shortcutResultReceiverFilter = new IntentFilter();
            // The action is built from the package name. For example, a package com.example.app
            // gives com.example.app.ACTION_SHORTCUT_CREATED, so only broadcasts using this app's
            // own prefix match.
            shortcutResultReceiverFilter.addAction(TPApplication.getAppContext().getPackageName()+ ".ACTION_SHORTCUT_CREATED");
            registerReceiver(TPApplication.getAppContext(), mShortcutResultReceiver, shortcutResultReceiverFilter);

            mTServiceAutoStarter = new TServiceAutoStarter();
            IntentFilter bootFilter = new IntentFilter();
            bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            bootFilter.addCategory(Intent.CATEGORY_LAUNCHER);
            IntentFilter shutDownFilter = new IntentFilter();
            shutDownFilter.addAction(Intent.ACTION_SHUTDOWN);
            shutDownFilter.addCategory(Intent.CATEGORY_LAUNCHER);
            IntentFilter startServiceFilter = new IntentFilter();
            startServiceFilter.addAction("com.daltedex.smartdialer.START_SERVICE");
            registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, bootFilter);
            registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, shutDownFilter);
            registerReceiver(TPApplication.getAppContext(), mTServiceAutoStarter, startServiceFilter);

            mCallStateReceiver = new CallStateReceiver();
            IntentFilter phoneCallFilter = new IntentFilter();
            phoneCallFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
            phoneCallFilter.addCategory(Intent.CATEGORY_DEFAULT);
            IntentFilter callStateFilter = new IntentFilter();
            callStateFilter.addAction("android.intent.action.PHONE_STATE");
            callStateFilter.addAction("android.intent.action.DUAL_PHONE_STATE");
            callStateFilter.addAction("android.intent.action.PHONE_STATE_2");
            callStateFilter.addAction("com.daltedex.smartdialer.action.PHONE_STATE");
            callStateFilter.addAction("com.daltedex.smartdialer.action.INCOMING_CALL");
            // Outgoing calls and phone-state changes come in through two separate filters. Both
            // deliver to the same CallStateReceiver instance.
            registerReceiver(TPApplication.getAppContext(), mCallStateReceiver, phoneCallFilter);
            registerReceiver(TPApplication.getAppContext(), mCallStateReceiver, callStateFilter);

            mBootReceiver = new BootReceiver();
            IntentFilter packagegFilter = new IntentFilter();
            packagegFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            packagegFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            packagegFilter.addCategory(Intent.CATEGORY_DEFAULT);
            // With the package data scheme, only intents that carry a package: URI match this
            // filter. Locale changes carry no such data, so they need their own filter below.
            packagegFilter.addDataScheme("package");
            IntentFilter localeFilter = new IntentFilter();
            localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            registerReceiver(TPApplication.getAppContext(), mBootReceiver, packagegFilter);
            registerReceiver(TPApplication.getAppContext(), mBootReceiver, localeFilter);
        }
    }

    /**
     * Re-sends an intent as a new implicit broadcast that keeps only its action and its parcelable
     * "intent" extra; the component, data and other extras are dropped. The incoming intent must
     * name a component, because its class name is logged first. init must also have run, because
     * mAppContext does the sending.
     */
    public void sendBroadcastReceiver(Intent intent) {
        Log.d("AndroidOHandler", "sendBroadcastReceiver:" + intent.getComponent().getClassName());
        String action = intent.getAction();
        Log.d("AndroidOHandler", "sendBroadcastReceiver action:" + action);
        Intent intent_send = intent.getParcelableExtra("intent");
        Intent broadcastIntent = new Intent();
        if (action != null) {
            broadcastIntent.setAction(action);
        }
        if (intent_send != null) {
            broadcastIntent.putExtra("intent", intent_send);
        }
        mAppContext.sendBroadcast(broadcastIntent);
    }

    /**
     * mTServiceBound becomes true only when bindService reports success. A failed or throwing
     * attempt leaves it false, so the next handled broadcast tries again. The connection callbacks
     * are empty and the binder is never used; BIND_AUTO_CREATE creates the service and keeps it
     * while the binding holds.
     */
    public void tryBindTService() {
        if (mTServiceBound) {
            return;
        }
        try {
            Intent startIntent = new Intent(mAppContext, TService.class);
            mTServiceBound = mAppContext.getApplicationContext().bindService(startIntent, new ServiceConnection(){
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases only the inner receiver, and only if init has set mAppContext. The receivers from
     * registerReceiver() stay registered.
     */
    public void unregisterReceiver() {
        if (mAppContext != null) {
            mAppContext.unregisterReceiver(mAndroidOHandlerBroadcastReceiver);
        }
    }

    /**
     * On API 33 (TIRAMISU) and above, receivers are registered as not exported, so broadcasts from
     * other apps do not reach them, though system broadcasts still do. Below that, the
     * two-argument call is used.
     */
    void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, filter);
        }
    }
}
