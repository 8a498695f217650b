/*
 * Converts dp to rounded pixels, e.g. 10dp at density 2.0 gives 20px.
 */
package com.daltedex.module_callershow.util;

import android.content.res.Resources;

public class DimentionUtil {

    public static int dp2px(int dp) {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }
}
