/*
 * Converts dp to whole pixels by the system display density, rounded.
 */
package com.game.baseutil;

import android.content.res.Resources;

/**
 * Screen dimensions.
 */
public class DimenUtil {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
