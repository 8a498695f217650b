package com.daltedex.smartdialer.v6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The launcher confirms that the shortcut the app asked for was created.
 */
public class ShortcutResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PrefUtil.setKey("shortcut_created", true);
    }
}
