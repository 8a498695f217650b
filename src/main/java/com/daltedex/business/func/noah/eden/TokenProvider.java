/*
 * Reports whether bbase holds a token; null and "" both count as absent.
 */
package com.daltedex.business.func.noah.eden;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.business.bbase;

/** Whether the activation token is there. */
public class TokenProvider {

    public static boolean checkToken(Context context) {
        return !TextUtils.isEmpty(bbase.getToken());
    }
}
