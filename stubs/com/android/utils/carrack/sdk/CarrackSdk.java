/*
 * Stand-in for the Carrack ad SDK's entry (outside): the app's ads run no experiments of the SDK,
 * so it names no diversion keys; the personalised-ads consent is kept.
 */
package com.android.utils.carrack.sdk;

import java.util.ArrayList;

public class CarrackSdk {

    private static boolean sPersonalizedMaterialAllowed;

    public static ArrayList<String> getDiversionKeys() {
        return new ArrayList<>();
    }

    public static void allowPersonalizedMaterial(boolean allow) {
        sPersonalizedMaterialAllowed = allow;
    }
}
