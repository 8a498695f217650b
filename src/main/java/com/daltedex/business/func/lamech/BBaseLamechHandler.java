package com.daltedex.business.func.lamech;

import android.content.Context;
import android.content.Intent;

import com.daltedex.lamech.push.PushAnalyzeInfo;

/** Carries out what a push asks for; a clicked push opens the app. */
class BBaseLamechHandler {

    enum HandleType { CLICK }

    static void handleLamechMessage(Context context, PushAnalyzeInfo info, Object data, HandleType type) {
        if (type == HandleType.CLICK) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
