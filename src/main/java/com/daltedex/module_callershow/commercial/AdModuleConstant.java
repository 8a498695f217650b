/*
 * Holds the numeric placement ids used by the caller-show screens. It chooses between a regular id
 * and an ROI id according to AdPlanUtil.isRoiStrategy(). Some names share a number; for example,
 * 119813 backs the VIP confirm, single-show unlock, little sister unlock and set-flash constants.
 * A remote controller value can redirect any id to a fixed full-screen id.
 */
package com.daltedex.module_callershow.commercial;

import com.daltedex.base.AdPlanUtil;
import com.daltedex.base.utils.RiskControlUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.tool.matrix_magicring.StringResolver;

public class AdModuleConstant {

    /**
     * Returned by checkVideoChange in place of the caller's id when the controller value selects
     * full screen.
     */
    private static final int TYPE_FULLSCREEN = 119632;
    //appConfig key
    private static final String KEY_VIDEO_CHANGE = StringResolver.resolve("");
    private static final String VALUE_REWARD = StringResolver.resolve("");
    private static final String VALUE_FULLSCREEN = StringResolver.resolve("");

    public static final int TU_CLICK_UNLOCK_LEVEL = 401032;//进阶模块角标待领取ad
    public static final int MATRIX_FATE_TU_PREFIX = 119000;
    public static final int TU_COIN_PASS_REWARD = 119785;
    public static final int TU_COIN_TIPLE_REWARD = 119789;
    public static final int TU_COIN_DOUBLE_REWARD = 119787;
    public static final int TU_AD_INSERTED_INTO_RING_LIST = 401001;
    public static final int TU_ENLARGE_VOLUME_BACK_AD = 401808;
    public static final int TU_COIN_RELIVE_REWARD = 119790;
    public static final int TU_UNLOCK_CATEGORY = 401813;
    public static final int TU_VIP_CONFIRM = 119813;//VIP领取按钮 来电详情（Done页唤起会员页 领取）
    public static final int TU_VIP_CONFIRM_ROI = 119113;//VIP领取按钮 来电详情（Done页唤起会员页 领取）
    public static final int TU_UNLOCK_SET_RINGTONE = 401810;//会员解锁界面

    /**
     * 新广告的TU
     */
    public static final int COMMON_STREAM_TU = 119030;//通用信息流ad
    public static final int COMMON_FULLSCREEN_TU = 119060;//通用全屏ad
    public static final int COMMON_DRAW_TU = 119070;//通用draw ad
    public static final int COMMON_REWARD_TU = 119080;//通用激励ad
    public static final int SHOW_LIST_DRAW_AD_TU = 119812;//中奖页拆红包 信息流ad
    public static final int SHOW_LIST_DRAW_AD_TU_ROI = 119112;//中奖页拆红包 信息流ad
    /**
     * Several ids here are plain public static fields, not final, so other code can reassign them
     * at run time. Getters that read them return the current value.
     */
    public static int CALLERSHOW_UNLOCK_TU = 119813;//解锁单个来电秀的TU
    public static final int CALLERSHOW_UNLOCK_TU_ROI = 119113;//解锁单个来电秀的TU
    public static final int LITTLE_SISTER_UNLOCK_TU = 119813;//解锁小妹妹的TU
    public static final int LITTLE_SISTER_UNLOCK_TU_ROI = 119113;//解锁小妹妹的TU
    public static final int SHOW_SET_FLASH_AD_TU = 119813;//来电秀setDone页Flash广告位
    public static final int SHOW_SET_FLASH_AD_TU_ROI = 119113;//来电秀setDone页Flash广告位
    public static final int COIN_SET_DONE_DOUBLE = 119786;//金币设置后的翻倍tu

    public static int SHOW_LIST_TU = 119811;//来电秀列表的按钮 信息流ad
    public static int SHOW_LIST_TU_ROI = 119111;//来电秀列表的按钮 信息流ad

    public static int SHOW_SET_DONE_TU = 119814;//来电秀setDone页的按钮 信息流ad
    public static int SHOW_SET_DONE_TU_ROI = 119314;//来电秀setDone页的按钮 信息流ad

    public static int SHOW_SET_DONE_TU_COIN = 119781; //  来电秀设置完成后，激励视频领coin金币按钮的tu

    public static int TU_VIP_DONE = 119605;//VIP领取按钮 来电详情（Done页唤起会员页 领取）

    public static int SHOW_DETAIL_TU = 119823;//来电秀详情页 信息流ad
    public static int SHOW_DETAIL_TU_ROI = 119123;//来电秀详情页 信息流ad

    public static int DEFAULT_TU = 119810;//通用TU

    public static int CALLERSHOW_BACK_FULLAD = 119808;//来电秀返回全屏广告
    public static int CALLERSHOW_BACK_FULLAD_ROI = 119108;//来电秀返回全屏广告

    public static int SHOW_EXIT_SETTING_DONE_TU_2 = 119830;//来电秀信息流广告 退出页和setting页广告tu

    /**
     * Only an exact match with VALUE_FULLSCREEN redirects. Any other value, including null,
     * returns tu unchanged. For example, checkVideoChange(119080) gives 119632 when the match
     * holds, and 119080 otherwise.
     */
    public static int checkVideoChange(int tu) {
        String value = CallerEntry.getControllerValue(KEY_VIDEO_CHANGE);
        if (VALUE_FULLSCREEN.equals(value)) {
            return TYPE_FULLSCREEN;
        } else {
            return tu;
        }
    }

    public static final int getCommonStreamTu() {
        return COMMON_STREAM_TU;
    }

    public static final int getCommonFullScreenTu() {
        return COMMON_FULLSCREEN_TU;
    }

    public static final int getCommonRewardTu() {
        return COMMON_REWARD_TU;
    }

    /**
     * With the ROI strategy on, this returns 119108; otherwise it returns 119808.
     */
    public static int getCallershowBackFullad() {
        if (AdPlanUtil.isRoiStrategy()) {
            return CALLERSHOW_BACK_FULLAD_ROI;
        } else {
            return CALLERSHOW_BACK_FULLAD;
        }

    }

    /**
     * Always returns 119070 whatever the strategy.
     */
    public static int getShowListDrawAdTu() {
        return COMMON_DRAW_TU;
    }

    /**
     * Returns 119113 under the ROI strategy, otherwise 119813.
     */
    public static int getSetFlashDrawAdTu() {
        if (AdPlanUtil.isRoiStrategy()) {
            return SHOW_SET_FLASH_AD_TU_ROI;
        } else {
            return SHOW_SET_FLASH_AD_TU;
        }
    }

    public static int getShowDetailTu() {
        if (AdPlanUtil.isRoiStrategy()) {
            return SHOW_DETAIL_TU_ROI;
        } else {
            return SHOW_DETAIL_TU;
        }
    }

    /**
     * Unlike the other getters, it passes the chosen id through RiskControlUtil.getEmbededAd, so
     * the result may differ from both constants. Under ROI, 119111 is what gets handed in.
     */
    public static int getShowListTu() {
        return RiskControlUtil.getEmbededAd(AdPlanUtil.isRoiStrategy() ? SHOW_LIST_TU_ROI : SHOW_LIST_TU);
    }
}
