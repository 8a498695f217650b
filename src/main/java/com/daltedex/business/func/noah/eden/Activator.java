package com.daltedex.business.func.noah.eden;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.business.bbase;

import java.util.ArrayList;
import java.util.List;

/**
 * Device activation: whoever waits for the auth token registers here and hears of it once it is
 * there. The activation backend that issues tokens is outside this app; a token that bbase holds
 * is handed on.
 */
public class Activator {

    /** Told when the activation token is there. */
    public interface OnTokenAvailable {
        void onTokenAvailable(String token);
    }

    private static Activator sInstance;
    private final List<OnTokenAvailable> mListeners = new ArrayList<>();

    public static synchronized Activator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Activator();
        }
        return sInstance;
    }

    public void registerActivateListener(OnTokenAvailable listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void unregisterActivateListener(OnTokenAvailable listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void activate() {
        String token = bbase.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        List<OnTokenAvailable> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (OnTokenAvailable listener : listeners) {
            listener.onTokenAvailable(token);
        }
    }
}
