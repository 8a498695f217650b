/*
 * Declares the experiment service the business SDK exposes: a caller runs init, may register a
 * listener for initialization, then asks about membership, an experiment mark and typed parameters
 * with fallbacks, triggers diversion by one key or a list of keys, and finally destroys it.
 */
package com.daltedex.business.func.ezalter;

import java.util.ArrayList;

/**
 * Experiments (Ezalter) as the business SDK offers them through bbase.ezalter().
 */
public interface EzalterManager {

    interface OnInitializeListener {
        void onInitialized();
    }

    void init();

    void setOnInitializeListener(OnInitializeListener listener);

    boolean belongsToExperiment(String name);

    String getExperimentMark();

    boolean getParamBoolValue(String param, boolean defaultValue);

    String getParamStringValue(String param, String defaultValue);

    void triggerDiversion(String key);

    void triggerDiversion(ArrayList<String> keys);

    void destroy();
}
