package com.daltedex.business.func.gdpr;

import com.daltedex.business.bbase;
import com.daltedex.tark.privacy.IPrivacyPolicyAssist;

/** Makes the app's privacy-policy assist and registers it for the privacy SDK. */
public class GdprManager {

    public static void registerInstance() {
        bbase.Ext.registerInstance(IPrivacyPolicyAssist.class, new PrivacyPolicyAssistImpl());
    }
}
