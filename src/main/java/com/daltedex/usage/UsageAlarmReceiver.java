package com.daltedex.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.usage.StatRecorder;

/**
 * The usage alarm (com.daltedex.usage.alarm_operation): sends the usage records that wait.
 */
public class UsageAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StatRecorder.realTimeSend();
    }
}
