package com.eldedor.android.mediation.sdk;

import java.util.Map;

/**
 * Where the mediation core records its events; set by the host.
 */
public interface DataCollect {
    void recordData(String event, Map<String, Object> data);
}
