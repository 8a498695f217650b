package com.daltedex.business;

import com.daltedex.tark.privacy.IRegionURL;

/**
 * What the app tells the business SDK about itself. Registered in bbase.Ext by the app.
 */
public interface IBBaseConfig {
    String getAppName();

    String getChannelCode();

    String getRecommendChannelCode();

    String getFeedBackEmailAddress();

    IRegionURL getPrivacyPolicyURL();

    IRegionURL getUserAgreementURL();

    boolean isVip();

    void allowPersonalizedUsageCollect(boolean allow);
}
