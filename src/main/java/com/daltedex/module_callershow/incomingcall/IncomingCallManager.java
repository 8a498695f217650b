package com.daltedex.module_callershow.incomingcall;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.incomingcall.floatwindow.CallerShowThemeManager;
import com.daltedex.smartdialer.model.ModelManager;

/**
 * Call state in, caller show out: a ringing call puts the show up, its end takes it down.
 */
public class IncomingCallManager {

    private static final String TAG = "IncomingCallManager";

    private static IncomingCallManager sInst;

    public static synchronized IncomingCallManager getInst() {
        if (sInst == null) {
            sInst = new IncomingCallManager();
        }
        return sInst;
    }

    public void onIncomingCall(String number) {
        TLog.i(TAG, "onIncomingCall");
        CallerShowThemeManager.getInst().show(ModelManager.getContext(), number);
    }

    public void onEndIncomingCall() {
        TLog.i(TAG, "onEndIncomingCall");
        CallerShowThemeManager.getInst().hide();
    }
}
