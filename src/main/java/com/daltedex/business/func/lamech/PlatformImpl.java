/*
 * Supplies the Lamech SDK with app and user facts read from bbase: package name, version code,
 * channel codes, token, user id, VIP state, experiment mark and host. Ezalter parameter lookups
 * are routed through bbase.ezalter() and usage records through bbase.usage().
 */
package com.daltedex.business.func.lamech;

import com.daltedex.business.bbase;
import com.daltedex.business.utils.DavinciHelper;
import com.daltedex.business.utils.Utils;
import com.daltedex.lamech.common.platform.IPlatform;
import com.tool.matrix_magicring.StringResolver;

import java.util.Map;

class PlatformImpl implements IPlatform {

    private static final String COS_DEFAULT_SERVER = StringResolver.resolve("");

    @Override
    public String getAppName() {
        return bbase.account().getPkg();
    }

    @Override
    public String getAppVersion() {
        return String.valueOf(Utils.getVersionCode(bbase.app()));
    }

    @Override
    public String getChannelCode() {
        return bbase.getChannelCode();
    }

    @Override
    public String getAdsVersion() {
        return null;
    }

    @Override
    public String getExperimentMark() {
        return bbase.ezalter().getExperimentMark();
    }

    @Override
    public String getEzAlterValue(String key, String defVal) {
        // For one particular key, the caller's default is replaced by the account's Lamech pull
        // switch. That switch, as "true" or "false", becomes the default handed to Ezalter, while
        // other keys keep defVal.
        String value = defVal;
        if (StringResolver.resolve("").equals(key)) {
            value = String.valueOf(bbase.account().getLamech().isLamechPullSwitch());
        }
        return bbase.ezalter().getParamStringValue(key, value);
    }

    @Override
    public String getHost() {
        // The default domain maps to COS_DEFAULT_SERVER; any other domain is used unchanged.
        if (DavinciHelper.isDefaultDomain()) {
            return COS_DEFAULT_SERVER;
        } else {
            return DavinciHelper.getDomain();
        }
    }

    @Override
    public String getRecommendChannel() {
        return bbase.getRecommendChannelCode();
    }

    @Override
    public String getToken() {
        return bbase.getToken();
    }

    @Override
    public String getUserId() {
        return bbase.lamech().getUserId();
    }

    @Override
    public boolean isVip() {
        return bbase.ibc().isVip();
    }

    @Override
    public void recordUsage(String action, String event, Map<String, Object> content) {
        // A null content map drops the record instead of forwarding it.
        if (content == null) {
            return;
        }
        bbase.usage().recordByType(action, event, content);
    }
}
