package com.daltedex.lamech.push;

/** Told when a push notification is clicked; answers what came of it. */
public interface INotificationClickListener {
    ActStatus.Info onNotificationClick(PushAnalyzeInfo info, String data);
}
