/*
 * Both checks read the adapter that BaseUtil holds and ignore the context; with no adapter set,
 * debug mode is off and the formal server is assumed.
 */
package com.daltedex.business.func.debug;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The app's debug settings, as its BaseUtil adapter gives them. */
public class DebugServer {

    public static boolean isEnableDebug(Context context) {
        BaseUtil.IAdapter adapter = BaseUtil.getAdapter();
        return adapter != null && adapter.isDebugMode();
    }

    public static boolean isFormalServerAddress(Context context) {
        BaseUtil.IAdapter adapter = BaseUtil.getAdapter();
        return adapter == null || !adapter.isDebugServer();
    }
}
