package com.daltedex.smartdialer.utils;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Moves the data that must survive a reset of the ordinary prefs into the essential store, once.
 */
public class TransferPerfEssentialData {

    private static final String KEY_TRANSFERRED = "essential_data_transferred";
    private static final String[] ESSENTIAL_KEYS = {"account_user_id"};

    public static void checkTransferData() {
        if (PrefEssentialUtil.getKeyBoolean(KEY_TRANSFERRED, false)) {
            return;
        }
        for (String key : ESSENTIAL_KEYS) {
            if (PrefUtil.containsKey(key)) {
                PrefEssentialUtil.setKey(key, PrefUtil.getKeyString(key, ""));
                PrefUtil.deleteKey(key);
            }
        }
        PrefEssentialUtil.setKey(KEY_TRANSFERRED, true);
    }
}
