package com.daltedex.base;

import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Switches of the ad plan, as the ad-plan update stores them (unset: off).
 */
public class AdPlanUtil {
    public static final String KEY_ROI_STRATEGY = "ad_plan_roi_strategy";
    public static final String KEY_FEEDS_CLOSE_VISIBLE = "ad_plan_feeds_close_visible";

    /** the plan that pays by return on investment: its own tus */
    public static boolean isRoiStrategy() {
        return PrefUtil.getKeyBoolean(KEY_ROI_STRATEGY, false);
    }

    /** whether a feed ad offers a close button */
    public static boolean isFeedsCloseVisible() {
        return PrefUtil.getKeyBoolean(KEY_FEEDS_CLOSE_VISIBLE, false);
    }
}
