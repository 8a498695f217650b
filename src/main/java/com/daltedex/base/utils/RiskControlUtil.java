/*
 * Maps a requested ad type number to the one actually used, based on flags kept through PrefUtil.
 * checkRewardShowType swaps in one of two skip types when a stored string matches a resolved
 * value, and it takes the ROI one when AdPlanUtil reports an ROI strategy. getEmbededAd swaps in a
 * fixed type when a key exists or a stored string matches. Otherwise both return their input
 * unchanged.
 */
package com.daltedex.base.utils;

import com.daltedex.base.AdPlanUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.StringResolver;

public class RiskControlUtil {

    private static final int TU_EMBEDED_VIVO = 113030;
    private static final int TU_SKIP_REWARD = 113199;
    private static final int TU_SKIP_REWARD_ROI = 113299;
    public static final String KEY_NAGA_ICON_SHOW_STATUS = StringResolver.resolve("");
    public static final String VALUE_CLOSED = StringResolver.resolve("");

    private static final String VALUE_SKIP = StringResolver.resolve("");

    private static final String KEY_REWARD_SHOW_TYPE = StringResolver.resolve("");
    private static int[] sNagaTus = {113823, 113815};

    /**
     * 如果命中风控，改变展示类型
     *
     * @param showType 原展示类型
     * @return 实际展示类型
     */
    public static int checkRewardShowType(int showType) {
        String riskCtrl = PrefUtil.getKeyString(StringResolver.resolve(""), StringResolver.resolve(""));
        // Calling equals on the resolved constant, not on riskCtrl, means a null stored value
        // fails the match instead of throwing.
        if (StringResolver.resolve("").equals(riskCtrl)) {
            if (AdPlanUtil.isRoiStrategy()) {
                showType = TU_SKIP_REWARD_ROI;
            } else {
                showType = TU_SKIP_REWARD;
            }
        }
        return showType;
    }

    /**
     * 对于风控的广告插屏，用vivo替换，如果需要则替换。
     *
     * @param showType 实时广告类型
     * @return 实际需要请求的广告类型
     */
    public static int getEmbededAd(int showType) {

        // Either condition alone switches the type; the first is met by the key merely being
        // present, whatever its value.
        if (PrefUtil.containsKey(StringResolver.resolve("")) || StringResolver.resolve("").equals(PrefUtil.getKeyString(StringResolver.resolve(""), StringResolver.resolve("")))) {
            showType = TU_EMBEDED_VIVO;
        }
        return showType;
    }

    /**
     * 网赚类图标是否关闭，当前始终不关闭
     *
     * @param adType 广告类型
     * @return 始终为false
     */
    public static boolean closeNagaIcon(int adType) {
        return false;
    }
}
