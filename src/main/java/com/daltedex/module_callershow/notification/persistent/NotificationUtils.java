/*
 * Posts and removes one persistent, non-dismissable notification whose body is a custom
 * RemoteViews layout. updateOngoingNotification is the entry point: it checks a preference and a
 * device exclusion, records a stat event, then asks generateOngoingNotification for the
 * notification and posts it under a fixed id. On Android O and later, generateOngoingNotification
 * first registers a high-importance channel. cancelNoti removes that same id, and refreshNoti
 * chains the two so the notification is torn down and rebuilt.
 */
package com.daltedex.module_callershow.notification.persistent;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.tool.matrix_magicring.StringResolver;

public class NotificationUtils {
    private static final String TAG = StringResolver.decrypt("");

    /**
     * Fixed id shared by notify and cancel; posting again with it replaces the shown notification
     * instead of adding a second one.
     */
    private static final int ONGOING_NOTI_ID = 443;
    private static final int ONGOING_ITEM_ID1 = 444;
    private static final int ONGOING_ITEM_ID2 = 445;
    private static final int ONGOING_ITEM_ID3 = 446;
    private static long sLastCoins = 0;
    private static int lastDays = 0;

    private static final int TYPE_WITHOUT_LOGO = 1;

    private static final int TYPE_WITH_LOGO = 2;

    public static void cancelNoti(Context ctx) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx.getApplicationContext());
        notificationManager.cancel(ONGOING_NOTI_ID);
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.O)
    private static String createNotificationChannel(Context context, int showType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_HIGH;
            // The user-visible name of the channel.
            String channelName = StringResolver.decrypt("");
            // The user-visible description of the channel.
            String channelDescription = StringResolver.decrypt("");
            String channelId = StringResolver.decrypt("");
            final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);

            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringResolver.decrypt(""));
            notificationManager.createNotificationChannel(notificationChannel);
            return channelId;
        } else {
            return null;
        }
    }

    /**
     * Builds the notification but does not post it. It is ongoing and not auto-cancelled so a
     * swipe cannot clear it, shows no timestamp, and alerts only on first post, so repeated
     * refreshes under the same id stay quiet.
     */
    public static Notification generateOngoingNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.cs_ongoing_notification_with_logo);
        String channelId = createNotificationChannel(context, TYPE_WITH_LOGO);

        return new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.shortcut_icon)
            .setAutoCancel(false)
            .setShowWhen(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCustomContentView(remoteViews)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(StringResolver.decrypt(""))
            .build();
    }

    /**
     * Cancel comes first so the notification is rebuilt from scratch; if updateOngoingNotification
     * then returns early, for example when the preference is off, the notification stays removed.
     */
    public static void refreshNoti(Context context) {
        cancelNoti(context);
        updateOngoingNotification(context);
    }

    /**
     * 更新按钮通知栏
     */
    public static void updateOngoingNotification(Context context) {
        // The preference defaults to true when unset, so the notification is shown unless it has
        // been turned off explicitly.
        if (context == null || !PrefUtil.getKeyBoolean(StringResolver.decrypt(""), true)) {
            return;
        }
        // One manufacturer, matched against Build.MANUFACTURER, is skipped on API 26 and 27 only;
        // other Android versions from that maker still get the notification.
        if (StringResolver.decrypt("").equals(Build.MANUFACTURER)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                TLog.i(TAG, StringResolver.decrypt(""));
                return;
            }
        }
        TLog.i(TAG, StringResolver.decrypt(""));

        NewStatRecorder.recordNotificationEvent(StringResolver.decrypt(""), null);

        Notification notification = generateOngoingNotification(context);
        // The extra flags reinforce setOngoing so clear-all actions leave the notification in
        // place.
        notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context.getApplicationContext());
        notificationManager.notify(ONGOING_NOTI_ID, notification);
    }
}
