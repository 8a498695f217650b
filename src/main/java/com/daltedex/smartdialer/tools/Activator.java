package com.daltedex.smartdialer.tools;

import com.daltedex.business.utils.Utils;
import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * The device identifier the app reports: the business module's identifier of this device.
 */
public class Activator {

    public static String getUniqueIdentifier() {
        return Utils.getIdentifier(BaseUtil.getAdapter().getAppContext());
    }
}
