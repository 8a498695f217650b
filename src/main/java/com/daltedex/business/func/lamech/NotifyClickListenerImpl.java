/*
 * Bridges the push SDK's click callback to the manager. The app's click listener, if one is set,
 * hears of the click first, and the SDK gets back the result of the manager's processNotifyClick.
 */
package com.daltedex.business.func.lamech;

import com.daltedex.lamech.push.ActStatus;
import com.daltedex.lamech.push.INotificationClickListener;
import com.daltedex.lamech.push.PushAnalyzeInfo;

/** A clicked push: the manager carries it out, the app's listener hears of it. */
class NotifyClickListenerImpl implements INotificationClickListener {

    private final LamechManagerImpl mManager;

    NotifyClickListenerImpl(LamechManagerImpl manager) {
        mManager = manager;
    }

    @Override
    public ActStatus.Info onNotificationClick(PushAnalyzeInfo info, String data) {
        // A null listener is skipped, and the click is still processed.
        LamechNotifyClickListener listener = mManager.getNotifyClickListener();
        if (listener != null) {
            listener.onNotifyClick(info, data);
        }
        return mManager.processNotifyClick(info, data);
    }
}
