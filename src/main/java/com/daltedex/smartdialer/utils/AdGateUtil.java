package com.daltedex.smartdialer.utils;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The ad gate: a build opens ads by declaring an ad gate version in its manifest
 * (ManifestMetaInfoUtil.getAdGateVersion); a build without one keeps them closed. The state is
 * stored for AdUtils.isAdOpen.
 */
public class AdGateUtil {

    private static final String TAG = "AdGateUtil";

    public static void checkState() {
        String version = ManifestMetaInfoUtil.getAdGateVersion(bbase.app());
        boolean open = !TextUtils.isEmpty(version);
        PrefUtil.setKey(AdUtils.KEY_AD_GATE_OPEN, open);
        TLog.i(TAG, "ad gate version [%s], ads open [%b]", version, open);
    }
}
