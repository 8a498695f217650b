package com.daltedex.smartdialer.utils;

import com.daltedex.ezalter.EzalterClient;

import java.util.ArrayList;

/**
 * The app's experiment values over EzalterClient.
 */
public class EzalterUtil {

    public static final String DIV_KEEP_ALIVE = "div_keep_alive";
    public static final String PARAM_KEEP_ALIVE = "keep_alive_enable";

    /** The diversions the app triggers when Ezalter starts. */
    public static ArrayList<String> getTriggerDivs() {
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
        return EzalterClient.getInstance().getParamValue(key, defaultValue);
    }

    public static boolean getBoolValue(String key, boolean defaultValue) {
        return Boolean.parseBoolean(getStringValue(key, String.valueOf(defaultValue)));
    }

    public static int getIntValue(String key, int defaultValue) {
        try {
            return Integer.parseInt(getStringValue(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean isKeepAliveEnable() {
        return getBoolValue(PARAM_KEEP_ALIVE, false);
    }
}
