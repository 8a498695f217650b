package com.daltedex.business.func.lamech;

import android.content.Intent;

import com.daltedex.lamech.push.ActStatus;
import com.daltedex.lamech.push.EdStatus;
import com.daltedex.lamech.push.PushAnalyzeInfo;

/**
 * Push (Lamech) as the business SDK offers it: configured through buildStart() ... buildEnd(), then
 * started with init().
 */
public interface LamechManager {

    /** Gives the app's former push switch, carried over once. */
    interface LamechMigrateManager {
        boolean getCurrentPushSwitch();
    }

    LamechInitBuilder buildStart();

    void init();

    void enableAutoProcessNotifyInBaseActivity(boolean enabled);

    void enableTestServer(boolean enableTestServer);

    boolean isTestServerEnabled();

    String getUserId();

    void setUserId(String userId);

    boolean isTurnedOn();

    void turnOn();

    void turnOff();

    void onMainActivityResume(String mainActivityClassName);

    ActStatus.Info processNotifyClick(PushAnalyzeInfo info, Object data);

    void processNotifyData(Intent intent);

    void recordClick(ActStatus status, ActStatus.Info info, PushAnalyzeInfo pushInfo);

    void recordShow(EdStatus status, EdStatus.Info info, PushAnalyzeInfo pushInfo);

    void setLamechMessageReceiver(LamechMessageReceiver receiver);

    void setNotifyClickListener(LamechNotifyClickListener listener);
}
