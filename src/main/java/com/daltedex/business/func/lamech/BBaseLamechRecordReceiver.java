/*
 * Listens for broadcasts, and for the notification-clean action records that a push notification
 * was cleared from the tray. The push details arrive as JSON in EXTRA_PUSH_INFO and are passed to
 * bbase.lamech().recordClick with ActStatus.CLEAN.
 */
package com.daltedex.business.func.lamech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.JsonTools;
import com.daltedex.lamech.push.ActStatus;
import com.daltedex.lamech.push.PushAnalyzeInfo;
import com.tool.matrix_magicring.StringResolver;

public class BBaseLamechRecordReceiver extends BroadcastReceiver {

    public static final String ACTION_BBASE_LAMECH_NOTIFICATION_CLEAN = StringResolver.resolve("");
    static final String EXTRA_PUSH_INFO = StringResolver.resolve("");
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        bbase.log(StringResolver.resolve(""), StringResolver.resolve("") + intent.getAction());
        // Any other action is only logged.
        if (ACTION_BBASE_LAMECH_NOTIFICATION_CLEAN.equals(intent.getAction())) {
            PushAnalyzeInfo info = null;
            // A parse failure just prints the stack trace. info stays null, and the clean event is
            // still recorded, without push details.
            try {
                info  = JsonTools.fromJson(intent.getStringExtra(EXTRA_PUSH_INFO), PushAnalyzeInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //记录推送消息通知栏消息被清除
            bbase.lamech().recordClick( ActStatus.CLEAN, null, info);

        }
    }
}
