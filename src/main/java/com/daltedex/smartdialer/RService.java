package com.daltedex.smartdialer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.daltedex.base.tplog.TLog;

/**
 * The resident service of the ":remote" process. Started for each of TService's commands and
 * bound at start-up; it keeps the process alive and is restarted by the system when killed.
 */
public class RService extends Service {

    private final IBinder mBinder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TLog.i("RService", "start command %s", intent == null ? null : intent.getAction());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
