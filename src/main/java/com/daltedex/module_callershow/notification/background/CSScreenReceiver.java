package com.daltedex.module_callershow.notification.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on and off for the caller show: the show needs to know whether the screen is on.
 */
public class CSScreenReceiver extends BroadcastReceiver {

    private static volatile boolean sScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            sScreenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            sScreenOn = true;
        }
    }

    public static boolean isScreenOn() {
        return sScreenOn;
    }
}
