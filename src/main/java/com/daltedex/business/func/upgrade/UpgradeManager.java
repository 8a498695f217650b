package com.daltedex.business.func.upgrade;

/**
 * The business SDK's upgrade check, registered in {@code bbase.Ext} under this interface.
 */
public interface UpgradeManager {

    void checkUpdate(boolean isManual, boolean isSilence);

    void init();

    void doTest();

    void destroy();

    UpgradeConfig getUpgradeConfig();

    void setUpgradeConfig(UpgradeConfig config);
}
