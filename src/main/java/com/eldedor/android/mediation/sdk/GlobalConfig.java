/*
 * Holds the global mediation switches and ranges. MediationManager.initialize calls read with the
 * global object of each config, and the getters report the latest values.
 */
package com.eldedor.android.mediation.sdk;

import org.json.JSONObject;

/**
 * The "global" part of the mediation config: the server CPA/eCPM update switches.
 */
public class GlobalConfig {
    private int ecpmUpdateRangePercent;
    /**
     * These defaults hold until a config sets the values: weight 1 and a 24-hour CPA period, with
     * the other fields at 0 or false.
     */
    private float nagaEcpmWeight = 1f;
    private int ecpmUpdateRangeValue;
    private float zgUpdateCpaPeriod = 24f;
    private boolean openCpaServerUpdate;
    private boolean openEcpmServerUpdate;

    void read(JSONObject json) {
        // A missing global object leaves every value as it was.
        if (json == null) {
            return;
        }
        // Each key falls back to the current value, so a key missing from a later config keeps
        // what an earlier one set.
        ecpmUpdateRangePercent = json.optInt("ecpm_update_range_percent", ecpmUpdateRangePercent);
        nagaEcpmWeight = (float) json.optDouble("naga_ecpm_weight", nagaEcpmWeight);
        ecpmUpdateRangeValue = json.optInt("ecpm_update_range_value", ecpmUpdateRangeValue);
        zgUpdateCpaPeriod = (float) json.optDouble("zg_update_cpa_period_hours", zgUpdateCpaPeriod);
        openCpaServerUpdate = json.optBoolean("open_cpa_server_update", openCpaServerUpdate);
        openEcpmServerUpdate = json.optBoolean("open_ecpm_server_update", openEcpmServerUpdate);
    }

    /** in percent */
    public int getEcpmUpdateRangePercent() {
        return ecpmUpdateRangePercent;
    }

    public float getNagaEcpmWeight() {
        return nagaEcpmWeight;
    }

    public int getEcpmUpdateRangeValue() {
        return ecpmUpdateRangeValue;
    }

    /** in hours */
    public float getZgUpdateCpaPeriod() {
        return zgUpdateCpaPeriod;
    }

    public boolean isOpenCpaServerUpdate() {
        return openCpaServerUpdate;
    }

    public boolean isOpenEcpmServerUpdate() {
        return openEcpmServerUpdate;
    }
}
