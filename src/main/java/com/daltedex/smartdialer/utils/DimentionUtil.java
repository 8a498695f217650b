package com.daltedex.smartdialer.utils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.model.ModelManager;

/**
 * Dimensions from resources. Text sizes follow the app's character size setting
 * ("character_size", in percent of the normal size, 100 when unset).
 */
public class DimentionUtil {

    private static final String KEY_CHARACTER_SIZE = "character_size";

    private static float sRatio = -1f;

    /**
     * Reads the character size setting again; called after it has changed.
     */
    public static void calcuateRatio() {
        sRatio = PrefUtil.getKeyInt(KEY_CHARACTER_SIZE, 100) / 100f;
    }

    public static int getDimen(int dimenRes) {
        return ModelManager.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * The text size in pixels, scaled by the character size setting.
     */
    public static float getTextSize(int dimenRes) {
        if (sRatio < 0) {
            calcuateRatio();
        }
        return ModelManager.getContext().getResources().getDimension(dimenRes) * sRatio;
    }
}
