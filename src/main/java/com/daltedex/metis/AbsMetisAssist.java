package com.daltedex.metis;

import java.util.Map;

/**
 * The host's side of Metis: where its records go and which app they come from.
 */
public abstract class AbsMetisAssist {

    public abstract void onStatisticRecord(String path, String event, Map<String, Object> values);

    public abstract String getAppName();

    public abstract String getPackageName();

    public abstract String getVersionName();
}
