package com.daltedex.smartdialer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.daltedex.base.tplog.TLog;

/**
 * Starts and binds the app's services. From API 26 on, the system refuses startService while
 * the app is in the background; such a refusal is logged, and the bound services stay up anyway.
 */
public class AndroidOAdapter {

    private static final String TAG = "AndroidOAdapter";

    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            TLog.e(TAG, "start service refused: %s", e.getMessage());
        }
    }

    /**
     * Binds TService and RService with BIND_AUTO_CREATE, which keeps both alive while the app
     * runs.
     */
    public static void bindAllService(Context context) {
        Context app = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                TLog.i(TAG, "bound %s", name);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                TLog.i(TAG, "unbound %s", name);
            }
        };
        app.bindService(new Intent(app, TService.class), connection, Context.BIND_AUTO_CREATE);
        app.bindService(new Intent(app, RService.class), connection, Context.BIND_AUTO_CREATE);
    }
}
