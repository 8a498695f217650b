/*
 * Registering the upgrade manager twice keeps the first instance under its interface in bbase's
 * lookup, and an update check on it returns without throwing.
 */
package com.daltedex.business.func.upgrade;

import static org.junit.Assert.assertSame;

import com.daltedex.business.bbase;

import org.junit.Test;

public class UpgradeManagerImplTest {

    @Test
    public void registersOnceUnderItsInterfaceAndChecks() {
        UpgradeManagerImpl.Companion.registerInstance();
        UpgradeManager manager = bbase.Ext.lookup(UpgradeManager.class);
        UpgradeManagerImpl.Companion.registerInstance();
        assertSame(manager, bbase.Ext.lookup(UpgradeManager.class));
        manager.checkUpdate(true, false);   // Bugly's check (stand-in)
    }
}
