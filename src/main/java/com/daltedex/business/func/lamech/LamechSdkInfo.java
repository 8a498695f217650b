/*
 * Supplies the push SDK with the app context from bbase through one shared, stateless instance.
 */
package com.daltedex.business.func.lamech;

import android.content.Context;

import com.daltedex.business.bbase;
import com.daltedex.lamech.common.SdkInfo;

class LamechSdkInfo implements SdkInfo {

    static final LamechSdkInfo INFO = new LamechSdkInfo();

    @Override
    public Context getContext() {
        return bbase.app();
    }
}
