package com.daltedex.dialer.base.advertisement.util;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Whether ads may be shown at all: the state of the ad gate, as its last check
 * (com.daltedex.smartdialer.utils.AdGateUtil.checkState) stored it. Closed until a check has run.
 */
public class AdUtils {

    public static final String KEY_AD_GATE_OPEN = "ad_gate_open";

    public static boolean isAdOpen() {
        return PrefUtil.getKeyBoolean(KEY_AD_GATE_OPEN, false);
    }
}
