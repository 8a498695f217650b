package com.daltedex.lamech.common.platform;

import java.util.Map;

/**
 * Values of the host app the SDK reports with its records.
 */
public interface IPlatform {
    String getAppName();

    String getAppVersion();

    String getChannelCode();

    String getAdsVersion();

    String getExperimentMark();

    String getEzAlterValue(String key, String defVal);

    String getHost();

    String getRecommendChannel();

    String getToken();

    String getUserId();

    boolean isVip();

    void recordUsage(String action, String event, Map<String, Object> content);
}
