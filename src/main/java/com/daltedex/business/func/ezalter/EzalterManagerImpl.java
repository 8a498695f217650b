/*
 * Bridges the app's EzalterManager interface to the EzalterClient experiment SDK through one
 * shared instance. registerInstance creates it and hands it to bbase.Ext. init picks a server
 * domain, initializes the client, releases any pending initialize listener and routes activation
 * tokens into triggerOnTokenUpdate. Experiment, mark and parameter queries pass straight to
 * EzalterClient.getInstance().
 */
package com.daltedex.business.func.ezalter;

import android.text.TextUtils;

import com.android.utils.carrack.sdk.CarrackSdk;
import com.daltedex.business.bbase;
import com.daltedex.business.func.debug.DebugServer;
import com.daltedex.business.func.noah.eden.Activator;
import com.daltedex.business.func.noah.eden.TokenProvider;
import com.daltedex.business.utils.DavinciHelper;
import com.daltedex.business.utils.Utils;
import com.daltedex.ezalter.EzalterClient;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;

public class EzalterManagerImpl implements EzalterManager {

    private static final String EZ_DEFAULT_SERVER = StringResolver.resolve("");
    private static final String EZ_BETA_SERVER = StringResolver.resolve("");
    private static EzalterManagerImpl instance;
    private static final Object lock = new Object();
    /**
     * At most one listener waits for init, and it is cleared after firing so it runs once.
     */
    private OnInitializeListener mInitializeListener;
    private boolean mInitialized;

    private EzalterManagerImpl() {

    }

    private EzalterClient.ActivateRegion getActivateRegion() {
        return EzalterClient.ActivateRegion.CN;
    }

    /**
     * Double-checked creation yields one instance, while the bbase.Ext registration runs on every
     * call.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EzalterManagerImpl();
                }
            }
        }
        bbase.Ext.setEzalterManager(instance);
    }

    /**
     * A null or empty token stops after the log. Otherwise diversion with CarrackSdk's keys is
     * triggered first, and then the token is reported as a NEW activation for the CN region.
     */
    private void triggerOnTokenUpdate(String token) {
        bbase.log(StringResolver.resolve(""), StringResolver.resolve("") + bbase.getToken() + " " + EzalterClient.ActivateType.NEW);
        if (TextUtils.isEmpty(token)) {
            return;
        }
        EzalterClient.getInstance().triggerDiversion(CarrackSdk.getDiversionKeys());
        EzalterClient.getInstance().triggerTokenUpdate(token, getActivateRegion(), EzalterClient.ActivateType.NEW);
    }

    @Override
    public boolean belongsToExperiment(String name) {
        return EzalterClient.getInstance().belongsToExperiment(name);
    }

    @Override
    public String getExperimentMark() {
        return EzalterClient.getInstance().getExperimentMark();
    }

    @Override
    public boolean getParamBoolValue(String param, boolean defaultValue) {
        // The default travels as its string form, and parseBoolean turns anything but a
        // case-insensitive "true", null included, into false: a stored "yes" yields false even
        // when defaultValue is true.
        return Boolean.parseBoolean(EzalterClient.getInstance().getParamValue(param, String.valueOf(defaultValue)));
    }

    @Override
    public String getParamStringValue(String param, String defaultValue) {
        return EzalterClient.getInstance().getParamValue(param, defaultValue);
    }

    @Override
    public void init() {
        String token = bbase.getToken();
        String domain = DavinciHelper.getDomain();
        // The default domain maps to EZ_DEFAULT_SERVER and the beta domain to EZ_BETA_SERVER; any
        // other domain keeps DavinciHelper's value.
        if (DavinciHelper.isDefaultDomain()) {
            domain = EZ_DEFAULT_SERVER;
        } else if (DavinciHelper.isBetaDomain()) {
            domain = EZ_BETA_SERVER;
        }
        // A debug build aimed at a non-formal server overrides that choice with the beta server.
        if (DebugServer.isEnableDebug(bbase.app()) && !DebugServer.isFormalServerAddress(bbase.app())) {
            domain = EZ_BETA_SERVER;
        }
        ArrayList<String> autoTriggerDivs = null;
        // Stays null when the account has no ezalter config.
        if (bbase.account().getEzalter() != null)
            autoTriggerDivs = bbase.account().getEzalter().getAutoTriggerDivs();
        EzalterClient.setDebugMode(bbase.isDebug());
        EzalterClient.getInstance().initialize(bbase.app(), bbase.account().getPkg(), Utils.getIdentifier(bbase.app()),
                domain, autoTriggerDivs);
        mInitialized = true;
        if (mInitializeListener != null) {
            mInitializeListener.onInitialized();
            mInitializeListener = null;
        }
        // Each init call adds one more listener, and later tokens go through triggerOnTokenUpdate.
        Activator.getInstance(bbase.app()).registerActivateListener(new Activator.OnTokenAvailable() {
            @Override
            public void onTokenAvailable(String token) {
                triggerOnTokenUpdate(token);
            }
        });

        // Reports a token that already passes TokenProvider.checkToken when init runs.
        if (!TextUtils.isEmpty(token) && TokenProvider.checkToken(bbase.app())) {
            triggerOnTokenUpdate(token);
        }
    }

    @Override
    public void setOnInitializeListener(OnInitializeListener listener) {
        // After init the listener runs at once and is not stored. Before init it replaces any
        // earlier pending listener.
        if(mInitialized) {
            listener.onInitialized();
        } else {
            mInitializeListener = listener;
        }
    }

    @Override
    public void triggerDiversion(String key) {
        ArrayList<String> list = new ArrayList<>();
        list.add(key);
        EzalterClient.getInstance().triggerDiversion(list);
    }

    @Override
    public void triggerDiversion(ArrayList<String> keys) {
        EzalterClient.getInstance().triggerDiversion(keys);
    }

    @Override
    public void destroy() {

    }
}
