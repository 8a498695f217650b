/*
 * Implemented by the host: the SDK pushes consent choices and the selected country and region in,
 * and pulls the app name, feedback address and policy and agreement pages out.
 */
package com.daltedex.tark.privacy;

import java.util.Map;

/** What the privacy-policy SDK asks of the host app. */
public interface IPrivacyPolicyAssist {
    void allowPersonalizedMaterial(boolean allow);

    void allowPersonalizedUsageCollect(boolean allow);

    void selectCountryRegion(String selectedCountryCode, String countryRegion);

    String getAppName();

    String getFeedBackEmailAddress();

    IRegionURL getPrivacyPolicyURL();

    IRegionURL getUserAgreementURL();

    void recordUsage(String type, String action, String externalInfo);

    void recordUsage(String type, String action, Map<String, Object> externalInfo);
}
