package com.daltedex.smartdialer;

import com.daltedex.business.BBaseAccount;
import com.daltedex.business.IBBaseConfig;
import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.CarrackManagerImpl;
import com.daltedex.business.func.ezalter.EzalterManager;
import com.daltedex.business.func.ezalter.EzalterManagerImpl;
import com.daltedex.business.func.gdpr.GdprManager;
import com.daltedex.business.func.lamech.LamechManager;
import com.daltedex.business.func.lamech.LamechManagerImpl;
import com.daltedex.business.func.upgrade.UpgradeManagerImpl;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.tark.privacy.IRegionURL;
import com.tool.matrix_magicring.R;

/**
 * The app's set-up of the business SDK (bbase), once the application is registered in bbase.Ext:
 * its account and this config are registered with the SDK's managers (upgrade included); then
 * experiments and push are started.
 */
public class BbaseConfigImpl implements IBBaseConfig {

    public static void initBbase() {
        bbase.Ext.registerInstance(BBaseAccount.class, new BBaseAccount("daltedex.magicring.android.matrix",
                new BBaseAccount.Ezalter(EzalterUtil.getTriggerDivs()), new BBaseAccount.Lamech(true)));
        bbase.Ext.registerInstance(IBBaseConfig.class, new BbaseConfigImpl());
        EzalterManagerImpl.registerInstance();
        LamechManagerImpl.registerInstance();
        GdprManager.registerInstance();
        CarrackManagerImpl.registerInstance();
        UpgradeManagerImpl.Companion.registerInstance();

        bbase.Ext.lookup(EzalterManager.class).init();
        bbase.Ext.lookup(LamechManager.class).buildStart().tpush().buildEnd().init();
    }

    @Override
    public String getAppName() {
        return bbase.app().getString(R.string.app_name);
    }

    @Override
    public String getChannelCode() {
        return ChannelCodeUtils.getChannelCode(bbase.app());
    }

    @Override
    public String getRecommendChannelCode() {
        return ChannelCodeUtils.getChannelCode(bbase.app());
    }

    // The app names no feedback address and hands the SDK no page addresses of its own: the about
    // screen opens its agreement and privacy pages from its own links.
    @Override
    public String getFeedBackEmailAddress() {
        return "";
    }

    @Override
    public IRegionURL getPrivacyPolicyURL() {
        return null;
    }

    @Override
    public IRegionURL getUserAgreementURL() {
        return null;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    // The usage records carry nothing personal, so there is nothing to switch off.
    @Override
    public void allowPersonalizedUsageCollect(boolean allow) {
    }
}
