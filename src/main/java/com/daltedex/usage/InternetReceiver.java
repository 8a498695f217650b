package com.daltedex.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.NetworkUtil;

/**
 * When the network comes back, the usage records that wait are sent.
 */
public class InternetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable()) {
            StatRecorder.realTimeSend();
        }
    }
}
