/*
 * Runs on every data message the push SDK delivers. The app's receiver (if set) and
 * LamechMessageHandler run before any notification work, and the manager records a SHOW once the
 * notification is posted. The notification and both of its pending intents share one id taken from
 * the push id, so a repeat of the same push replaces its earlier notification instead of stacking.
 */
package com.daltedex.business.func.lamech;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.JsonTools;
import com.daltedex.lamech.push.DataType;
import com.daltedex.lamech.push.EdStatus;
import com.daltedex.lamech.push.IPushDataListener;
import com.daltedex.lamech.push.PushAnalyzeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push data: handed to the app's receiver and the message handler, then shown as a notification
 * (title and content from the data) whose clearing is reported by BBaseLamechRecordReceiver.
 */
class PushDataReceiver implements IPushDataListener {

    /**
     * Used both to create the channel and to build the notification; on Android O and later a
     * notification must name an existing channel.
     */
    private static final String CHANNEL_ID = "bbase_lamech";
    private final LamechManagerImpl mManager;

    PushDataReceiver(LamechManagerImpl manager) {
        mManager = manager;
    }

    @Override
    public void onDataReceived(DataType type, PushAnalyzeInfo info, String data) {
        LamechMessageReceiver receiver = mManager.getLamechMessageReceiver();
        if (receiver != null) {
            receiver.onReceive(info, data);
        }
        LamechMessageHandler.handleMessage();
        // Data that is not a JSON object leaves an empty object, so title and content fall back to
        // optString's empty string and the notification is still posted.
        JSONObject content;
        try {
            content = new JSONObject(data);
        } catch (JSONException e) {
            content = new JSONObject();
        }
        Context context = bbase.app();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one again with the same id does not reset
        // it, so calling this on every message does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Example: push id 42 gives "42".hashCode() = 1662; the same push id reuses the same
        // notification slot and pending-intent request codes.
        int id = String.valueOf(info.getPushId()).hashCode();
        Intent clean = new Intent(context, BBaseLamechRecordReceiver.class)
                .setAction(BBaseLamechRecordReceiver.ACTION_BBASE_LAMECH_NOTIFICATION_CLEAN)
                .putExtra(BBaseLamechRecordReceiver.EXTRA_PUSH_INFO, JsonTools.toJson(info));
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
        // code, so the delete intent carries the latest push info; FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(content.optString("title"))
                .setContentText(content.optString("content"))
                .setAutoCancel(true)
                .setDeleteIntent(PendingIntent.getBroadcast(context, id, clean, flags));
        // Without a launch intent the notification has no tap action; auto-cancel is set either
        // way.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, flags));
        }
        nm.notify(id, builder.build());
        // Recorded with null status info right after notify(), whether or not the user has
        // notifications enabled.
        mManager.recordShow(EdStatus.SHOW, null, info);
    }
}
