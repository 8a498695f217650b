package com.daltedex.business.func.lamech;

import com.daltedex.lamech.push.PushAnalyzeInfo;

/** The app's receiver of push data. */
public interface LamechMessageReceiver {
    void onReceive(PushAnalyzeInfo info, String data);
}
