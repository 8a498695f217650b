package com.daltedex.smartdialer.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.AndroidOAdapter;
import com.daltedex.smartdialer.TService;

/**
 * Starts the resident TService when its broadcast arrives.
 */
public class BatteryTrigger extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidOAdapter.startService(context, new Intent(context, TService.class));
    }
}
