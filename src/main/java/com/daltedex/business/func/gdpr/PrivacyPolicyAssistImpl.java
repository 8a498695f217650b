/*
 * Implements the privacy-policy assist interface by forwarding each call. Personalized-material
 * consent goes to CarrackSdk. Usage-collection consent, the app name, the feedback address and the
 * policy URLs go to bbase.ibc(), and usage records go to bbase.usage().
 */
package com.daltedex.business.func.gdpr;

import com.android.utils.carrack.sdk.CarrackSdk;
import com.daltedex.business.bbase;
import com.daltedex.tark.privacy.IPrivacyPolicyAssist;
import com.daltedex.tark.privacy.IRegionURL;

import java.util.Map;

class PrivacyPolicyAssistImpl implements IPrivacyPolicyAssist {

    @Override
    public void allowPersonalizedMaterial(boolean allow) {
        CarrackSdk.allowPersonalizedMaterial(allow);
    }

    @Override
    public void allowPersonalizedUsageCollect(boolean allow) {
        bbase.ibc().allowPersonalizedUsageCollect(allow);
    }

    @Override
    public void selectCountryRegion(String selectedCountryCode, String countryRegion) {

    }

    @Override
    public String getAppName() {
        return bbase.ibc().getAppName();
    }

    @Override
    public String getFeedBackEmailAddress() {
        return bbase.ibc().getFeedBackEmailAddress();
    }

    @Override
    public IRegionURL getPrivacyPolicyURL() {
        return bbase.ibc().getPrivacyPolicyURL();
    }

    @Override
    public IRegionURL getUserAgreementURL() {
        return bbase.ibc().getUserAgreementURL();
    }

    /**
     * Both recordUsage overloads reach recordByType with the same type and action; they differ
     * only in whether the extra info is a string or a map.
     */
    @Override
    public void recordUsage(String type, String action, String externalInfo) {
        bbase.usage().recordByType(type, action, externalInfo);
    }

    @Override
    public void recordUsage(String type, String action, Map<String, Object> externalInfo) {
        bbase.usage().recordByType(type, action, externalInfo);
    }
}
