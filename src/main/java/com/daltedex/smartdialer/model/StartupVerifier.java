package com.daltedex.smartdialer.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * Verifies at each start that the install is activated: without an auth token, the host's
 * activation (BaseUtil adapter's activate) is started, which stores the token once it comes.
 */
public class StartupVerifier {

    public static void init(Context context) {
        if (TextUtils.isEmpty(AccountUtil.getAuthToken())) {
            BaseUtil.getAdapter().activate();
        }
    }

    /**
     * Runs the check for a launch of the main screen. The verification shows no popup of its own,
     * so the launch goes on as usual (false).
     */
    public static boolean onLaunch(Activity activity) {
        init(activity);
        return false;
    }
}
