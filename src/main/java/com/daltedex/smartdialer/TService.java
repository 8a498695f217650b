/*
 * Short-lived service that handles one start intent and then stops. onStartCommand matches the
 * action: a screen-lock request opens the lock-screen wallpaper activity unless a call screen is
 * on top, and an ads-screen request passes a nested intent straight to a caller-show receiver.
 * After that, every start, including one with a null intent, tries to launch RService through
 * AndroidOAdapter and then calls stopSelf. onCreate initializes ModelManager before setting up its
 * environment, as the activities do.
 */
package com.daltedex.smartdialer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.notification.background.CSScreenReceiver;
import com.daltedex.smartdialer.feeds.lockscreen.LockScreenWallpaperActivity;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.performance.MemoryMonitor;
import com.daltedex.smartdialer.utils.CallUtil;

import java.util.ArrayList;

public class TService extends Service {

    /**
     * Never registered with the system; onStartCommand calls its onReceive directly with the
     * unwrapped intent.
     */
    private final BroadcastReceiver mCallershowScreenReceiver = new CSScreenReceiver();

    public final static double EXCEED_LATITUDE = -1000;

    public static final String EXTRA_INCOMING_NUMBER = "incoming_number";
    public static final String EXTRA_OUTGOING_NUMBER = "outgoing_number";
    /**
     * onStartCommand matches only ACTION_OEM_SYSTEM_DIAL_OPEN, ACTION_OPEN_SCREENLOCK_ACTIVITY and
     * ACTION_ADS_SCREEN; any other action only reaches the RService launch below.
     */
    public static final String ACTION_OEM_INCOMING_CALL = "com.daltedex.smartdialer.action.OEM_INCOMING_CALL";
    public static final String ACTION_OEM_OUTGOING_CALL = "com.daltedex.smartdialer.action.OEM_OUTGOING_CALL";
    public static final String ACTION_NETWORK_CHANGE = "com.daltedex.smartdialer.action.NETWORK_CHANGE";
    public static final String ACTION_FROM_OEM = "action_from_oem";
    public static final String ACTION_FROM_VOIP = "action_from_voip";
    public static final String ACTION_FROM_OEM_PLUGIN = "action_from_oem_plugin";
    public static final String ACTION_OEM_SYSTEM_DIAL_OPEN = "com.daltedex.smartdialer.action.OEM_SYSTEM_DIAL_OPEN";
    public static final String ACTION_CLOSE_SYSTEM_DIALOGS = "com.daltedex.smartdialer.action.CLOSE_SYSTEM_DIALOGS";
    public static final String ACTION_FROM_SKIN = "com.daltedex.smartdialer.action.action_from_skin";
    public static final String ACTION_ADS_SCREEN = "com.daltedex.smartdialer.action.ADS_SCREEN";
    public static final String ACTION_OPEN_LOCKSCREEN = "com.daltedex.smartdialer.action.ACTION_OPEN_LOCKSCREEN";
    public static final String ACTION_OPEN_SCREENLOCK_ACTIVITY = "com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_ACTIVITY";
    public static final String ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY = "com.daltedex.smartdialer.action.ACTION_OPEN_SCREENLOCK_GUIDE_ACTIVITY";

    private static final String TAG = "TService";
    private boolean mCallResult;

    @Override
    public void onCreate() {
        super.onCreate();
        TLog.i("TService", "onCreate");

        // initialize runs before setupEnvironment so the environment is set up on an initialized
        // ModelManager.
        ModelManager.initialize(getApplicationContext());
        ModelManager.setupEnvironment(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.e(TService.class, "onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TLog.e(TService.class, "onLowMemory");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TLog.i("AndroidOAdapter", "onStartCommand。。。。");
        Context context = getApplicationContext();
        // A sticky service restarted by the system receives a null intent; that case skips
        // dispatch but still starts RService.
        if (intent != null && context != null) {
            String action = intent.getAction();
            TLog.e("trace", "action : " + action);
            if (ACTION_OEM_SYSTEM_DIAL_OPEN.equals(intent.getAction())) {
                TLog.i(TService.class, ACTION_OEM_SYSTEM_DIAL_OPEN);
            } else if (ACTION_OPEN_SCREENLOCK_ACTIVITY.equals(intent
                    .getAction())) {
                // Not over an active call.
                if (CallUtil.isCallActivityActive(context)) {
                    TLog.i("CallUtil", "on call activity top;return.");
                } else {
                    LockScreenWallpaperActivity.startActivity(context, false);
                }
                // An empty list is handed to finishActivity whether or not the lock-screen
                // activity was started.
                ArrayList<String> acts = new ArrayList<>();
                MemoryMonitor.getInst().finishActivity(acts);
            } else if (ACTION_ADS_SCREEN.equals(intent.getAction())) {
                // The intent to forward arrives as a parcelable extra under the key "intent"; when
                // it is absent nothing is delivered.
                Intent recIntent = intent.getParcelableExtra("intent");
                if (recIntent != null) {
                    mCallershowScreenReceiver.onReceive(getApplicationContext(), recIntent);
                }
            }
        }

        TLog.i(TService.class, "looop log.setup Rservice");

        // Any failure starting RService is logged and caught so stopSelf below is still reached.
        try {
            Intent innerIntent = new Intent(getApplicationContext(), RService.class);
            innerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AndroidOAdapter.startService(this, innerIntent);
        } catch (Exception e) {
            TLog.e(TService.class, "start service fail with exception=[%s]", e.getMessage());
        }

        // stopSelf without a start id stops the service regardless of other pending starts, so
        // each start does its work once and ends; START_STICKY then only matters if the process
        // dies before the stop takes effect.
        stopSelf();

        return START_STICKY;
    }

}
