package com.daltedex.business.utils;

/**
 * The business SDK's server domain. The app chooses none of its own, so the SDK's default domain
 * is the one in use (its address is each caller's default server).
 */
public class DavinciHelper {

    public static String getDomain() {
        return "";
    }

    public static boolean isDefaultDomain() {
        return true;
    }

    public static boolean isBetaDomain() {
        return false;
    }
}
