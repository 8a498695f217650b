/*
 * Provides static helpers that decide whether the startup splash activity is launched and that
 * track when the startup ad was last exposed. All of this state lives in preferences through
 * PrefUtil. A one-shot skip flag suppresses the next check. Exposure times are stored per ad slot
 * under KEY_TIME plus the slot id. getInstance lazily creates the single instance with a
 * double-checked lock.
 */
package com.daltedex.smartdialer.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.dialer.base.advertisement.util.AdUtils;

public class StartupCommercialManager {

    private static final String KEY_SKIP_NEXT_SPLASH_AD = "KEY_SKIP_NEXT_SPLASH_AD";
    private static StartupCommercialManager sInst;
    public static final String STARTUP_URL = "https://interaction.bayimob.com/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_AD_SPACE_KEY&1=1";
    private static final String KEY_TIME = "ads_exposed_time_";

    private StartupCommercialManager() {
    }

    /**
     * Consumes the skip flag: when it is set, this clears it and returns false, so only the one
     * call that follows skipNextSplashAD is refused.
     */
    public static boolean canShowSplashAD() {
        boolean result = PrefUtil.getKeyBoolean(KEY_SKIP_NEXT_SPLASH_AD, false);
        if (result) {
            PrefUtil.setKey(KEY_SKIP_NEXT_SPLASH_AD, false);
            return false;
        }
        return true;
    }

    public static StartupCommercialManager getInstance() {
        if (sInst == null) {
            synchronized (StartupCommercialManager.class) {
                if (sInst == null) {
                    sInst = new StartupCommercialManager();
                }
            }
        }
        return sInst;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be started from a non-Activity context. It
     * returns false if startActivity throws.
     */
    private static boolean show(Context context, int tu) {
        boolean result = false;
        try {
            Bundle b = new Bundle();
            b.putInt(StartupCommercialActivity.EXTRA_TU, tu);
            Intent intent = new Intent(context, StartupCommercialActivity.class);
            intent.putExtras(b);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void skipNextSplashAD() {
        PrefUtil.setKey(KEY_SKIP_NEXT_SPLASH_AD, true);
    }

    /**
     * Launches nothing and returns false while ads are switched off.
     */
    public boolean decideShowCommercialAdAndCacheInfo(Context context, int tu) {
        if (!AdUtils.isAdOpen()) {
            return false;
        }
        return show(context, tu);
    }


    /**
     * True when the stored exposure time is in the future, or when at least timeout ms have passed
     * since it. For example, with exposure at 1000 and a timeout of 500: now 1400 gives false and
     * now 1500 gives true. A time never recorded reads as 0, so any timeout up to the current
     * epoch millis counts as elapsed. The key always uses the default startup slot.
     */
    public boolean isTimeoutFromExposed(long timeout) {
        long timeExposed = PrefUtil.getKeyLong(KEY_TIME + AdsConstant.getStartUpTu(), 0);
        long now = System.currentTimeMillis();
        return timeExposed >= now || now >= timeExposed + timeout;
    }

    /**
     * Stores the current time under the slot passed in. isTimeoutFromExposed reads the key for
     * AdsConstant.getStartUpTu().
     */
    public void onExposed(int tu) {
        PrefUtil.setKey(KEY_TIME + tu, System.currentTimeMillis());
    }
}
