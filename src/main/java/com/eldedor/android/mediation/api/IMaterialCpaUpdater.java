/*
 * Price data for app ads: switches and tuning values for server updates, fetches that report
 * through UpdateCpaCallBack, and lookups of CPA and eCPM.
 */
package com.eldedor.android.mediation.api;

import java.util.List;

/**
 * Server-side CPA and eCPM of app ads, per package name and type.
 */
public interface IMaterialCpaUpdater {
    double getEcpmUpdateRangePercent();

    float getNagaEcpmWeight();

    int getEcpmUpdateRangeValue();

    long getZgUpdateCpaPeriod();

    boolean isOpenCpaServerUpdate();

    boolean isOpenEcpmServerUpdate();

    /**
     * Repository.ZGApi calls this with a null callback.
     */
    void updateMaterialCpa(String packageName, int type, UpdateCpaCallBack back);

    void updateMaterialCpa(List<String> packageNameList, List<Integer> typeList, UpdateCpaCallBack back);

    double getMaterialCpa(String packageName, int type);

    double getMaterialEcpm(String packageName, int type);
}
