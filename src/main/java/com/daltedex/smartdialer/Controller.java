package com.daltedex.smartdialer;

import android.text.TextUtils;

import com.daltedex.ezalter.EzalterClient;
import com.daltedex.smartdialer.utils.EzalterUtil;

/**
 * Server-controlled switches: each value is the experiment parameter of the same name, with the
 * app's default where the server gives none.
 */
public class Controller {

    private static final Controller INSTANCE = new Controller();
    private static final int DEFAULT_SPLASH_AD_INTERVAL_SECONDS = 300;
    private static final int DEFAULT_CALLER_SHOW_TT_REWARD_SECONDS = 30;

    public static Controller getInst() {
        return INSTANCE;
    }

    public String getResult(String id) {
        return EzalterClient.getInstance().getParamValue(id, "");
    }

    /** Asks the experiment server for the diversions again, so that new results are fetched. */
    public void forceUpdateExperimentResult() {
        EzalterUtil.triggerDiv(EzalterUtil.getTriggerDivs());
    }

    /** Seconds the app must have been in the background before a splash ad shows on return. */
    public static int getSplashAdInterval() {
        return EzalterUtil.getIntValue("splash_ad_interval", DEFAULT_SPLASH_AD_INTERVAL_SECONDS);
    }

    public static String getCallerControllerValue(String key) {
        return getInst().getResult(key);
    }

    public static int getCallerShowTTRewardTime() {
        return EzalterUtil.getIntValue("caller_show_tt_reward_time", DEFAULT_CALLER_SHOW_TT_REWARD_SECONDS);
    }

    /** An ad may show on this side unless the server switched it off. */
    public static boolean canShow(String side) {
        return !TextUtils.equals("false", getInst().getResult(side));
    }
}
