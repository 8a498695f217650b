/*
 * Arguments reach the wrapped assist unaltered, with the values map passed as the same object.
 * Return values come back as they are, and the wrapped assist is fixed at construction.
 */
package com.daltedex.metis;

import java.util.Map;

/**
 * Stands between Metis and the host's assist and hands every call on to it.
 */
public class MetisAssistProxy extends AbsMetisAssist {
    private final AbsMetisAssist mAssist;

    public MetisAssistProxy(AbsMetisAssist assist) {
        mAssist = assist;
    }

    @Override
    public void onStatisticRecord(String path, String event, Map<String, Object> values) {
        mAssist.onStatisticRecord(path, event, values);
    }

    @Override
    public String getAppName() {
        return mAssist.getAppName();
    }

    @Override
    public String getPackageName() {
        return mAssist.getPackageName();
    }

    @Override
    public String getVersionName() {
        return mAssist.getVersionName();
    }
}
