package com.daltedex.smartdialer.performance;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the process's live activities (created and not yet destroyed), fed by the
 * application's lifecycle callbacks.
 */
public class MemoryMonitor {

    private static final MemoryMonitor sInst = new MemoryMonitor();

    private final List<Activity> mActivities = new ArrayList<>();

    public static MemoryMonitor getInst() {
        return sInst;
    }

    public synchronized void onActivityCreated(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every live activity whose simple class name is in the list.
     */
    public synchronized void finishActivity(ArrayList<String> simpleNames) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (simpleNames.contains(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * True while a popup activity (an ad popup such as KSRelayVideoPopupActivity) is alive and
     * not finishing.
     */
    public synchronized boolean isPopupAlive() {
        for (Activity activity : mActivities) {
            if (activity.getClass().getSimpleName().contains("PopupActivity") && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
