package com.daltedex.business.func.lamech;

import com.daltedex.lamech.push.PushAnalyzeInfo;

/** The app's listener of push notification clicks. */
public interface LamechNotifyClickListener {
    void onNotifyClick(PushAnalyzeInfo info, Object data);
}
