/*
 * Experiment parameters go through one string lookup: getStringValue returns the local override or
 * asks EzalterClient, and the boolean and int getters parse its text. The int getter falls back to
 * its default when the text does not parse. triggerDiv wraps a single name in a list before
 * handing it to the client.
 */
package com.daltedex.smartdialer.utils;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;

import java.util.ArrayList;

/**
 * The app's experiment values over EzalterClient. The about screen's hidden experiment switch
 * (pref "exp_enable") overrides them: the value "exp_value" for the key "EXP_KEY", or every boolean
 * value on with "ALL_EXP1".
 */
public class EzalterUtil {

    public static final String DIV_KEEP_ALIVE = "div_keep_alive";
    public static final String PARAM_KEEP_ALIVE = "keep_alive_enable";

    /** The diversions the app triggers when Ezalter starts. */
    public static ArrayList<String> getTriggerDivs() {
        // A new list is built on each call.
        ArrayList<String> divs = new ArrayList<>();
        divs.add(DIV_KEEP_ALIVE);
        return divs;
    }

    public static void triggerDiv(String divName) {
        ArrayList<String> divs = new ArrayList<>();
        divs.add(divName);
        triggerDiv(divs);
    }

    public static void triggerDiv(ArrayList<String> divNames) {
        EzalterClient.getInstance().triggerDiversion(divNames);
    }

    public static String getStringValue(String key, String defaultValue) {
        // The override needs both the switch on and an exact key match; otherwise, including when
        // EXP_KEY is unset, the client's value is used.
        if (PrefUtil.getKeyBoolean("exp_enable", false) && TextUtils.equals(key, PrefUtil.getKeyString("EXP_KEY", null))) {
            return PrefUtil.getKeyString("exp_value", defaultValue);
        }
        return EzalterClient.getInstance().getParamValue(key, defaultValue);
    }

    public static boolean getBoolValue(String key, boolean defaultValue) {
        // ALL_EXP1 turns every boolean parameter on, whatever its default.
        if (PrefUtil.getKeyBoolean("exp_enable", false) && PrefUtil.getKeyBoolean("ALL_EXP1", false)) {
            return true;
        }
        // parseBoolean takes only "true", in any letter case, as true, so an override or server
        // value of "1" or "yes" reads as false.
        return Boolean.parseBoolean(getStringValue(key, String.valueOf(defaultValue)));
    }

    public static int getIntValue(String key, int defaultValue) {
        try {
            // Text that is not a decimal int, e.g. "1.5", gives the default.
            return Integer.parseInt(getStringValue(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isKeepAliveEnable() {
        // Keep-alive stays off unless the experiment or an override turns it on.
        return getBoolValue(PARAM_KEEP_ALIVE, false);
    }
}
