package com.daltedex.dialer.base.account;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the account's auth token and tells the registered listeners when it changes.
 */
public class AccountUtil {

    private static final String KEY_AUTH_TOKEN = "account_auth_token";
    private static final List<IAccountListener> sListeners = new CopyOnWriteArrayList<>();

    /**
     * The stored token, or "" before there is one.
     */
    public static String getAuthToken() {
        return PrefEssentialUtil.getKeyString(KEY_AUTH_TOKEN, "");
    }

    public static void setToken(String token) {
        if (TextUtils.equals(token, getAuthToken())) {
            return;
        }
        PrefEssentialUtil.setKey(KEY_AUTH_TOKEN, token);
        for (IAccountListener listener : sListeners) {
            listener.onTokenUpdate(token);
        }
    }

    public static void registerListener(IAccountListener listener) {
        sListeners.add(listener);
    }

    /**
     * Logged in while a token is held and the user has not logged out (pref
     * {@code log_out_manually}, set by the logout dialog).
     */
    public static boolean isLogged() {
        return !TextUtils.isEmpty(getAuthToken()) && !PrefEssentialUtil.getKeyBoolean("log_out_manually", false);
    }
}
