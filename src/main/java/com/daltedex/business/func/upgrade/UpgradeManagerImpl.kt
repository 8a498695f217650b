/*
 * Adapts UpgradeManager to Bugly's Beta upgrade check. registerInstance creates one instance
 * lazily and hands it to bbase.Ext. The upgrade config is held only in memory, and init, doTest
 * and destroy do nothing.
 */
package com.daltedex.business.func.upgrade

import com.daltedex.business.bbase
import com.tencent.bugly.beta.Beta

class UpgradeManagerImpl : UpgradeManager {


    companion object {


        private var sInstance: UpgradeManagerImpl? = null

        /**
         * Creates the instance at most once under a lock on the companion, but registers it with
         * bbase.Ext on every call.
         */
        fun registerInstance() {
            if (null == sInstance) {

                synchronized(this) {
                    if (null == sInstance) {
                        sInstance = UpgradeManagerImpl()
                    }
                }
            }
            bbase.Ext.setUpgradeManager(sInstance)
        }
    }

    override fun checkUpdate(isManual: Boolean, isSilence: Boolean) {
        Beta.checkUpgrade(isManual, isSilence)
    }

    override fun init() {

    }

    override fun doTest() {
    }

    override fun destroy() {

    }

    /**
     * Stays null until setUpgradeConfig is called.
     */
    private var mUpgradeConfig: UpgradeConfig? = null
    override fun getUpgradeConfig(): UpgradeConfig? {
        return mUpgradeConfig
    }

    override fun setUpgradeConfig(config: UpgradeConfig) {
        mUpgradeConfig = config
    }

}
