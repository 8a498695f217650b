package com.daltedex.smartdialer.tools;

import com.daltedex.module_callershow.util.RxBus.CsBus;

/**
 * The app's event bus: the caller-show module's bus, with subscribers and events of its own.
 */
public class RxBus extends CsBus {

    private static final RxBus sIns = new RxBus();

    public static RxBus getIns() {
        return sIns;
    }
}
