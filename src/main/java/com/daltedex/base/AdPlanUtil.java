package com.daltedex.base;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.AdPlanManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches of the ad plan, read from the plan that AdPlanManager keeps in the pref "ad_plan"
 * (off while no plan was fetched).
 */
public class AdPlanUtil {

    private static boolean planSwitch(String name) {
        try {
            return new JSONObject(PrefUtil.getKeyString(AdPlanManager.KEY_AD_PLAN, "{}")).optBoolean(name);
        } catch (JSONException e) {
            return false;
        }
    }

    /** the plan that pays by return on investment: its own tus */
    public static boolean isRoiStrategy() {
        return planSwitch("roi_strategy");
    }

    /** whether a feed ad offers a close button */
    public static boolean isFeedsCloseVisible() {
        return planSwitch("feeds_close_visible");
    }
}
