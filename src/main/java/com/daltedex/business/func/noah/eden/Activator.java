/*
 * Hands the auth token to registered listeners, fetching it first when bbase has none. activate()
 * either passes the stored token on at once, on the caller's thread, or posts the identifier to
 * the activate endpoint on an io thread and delivers the result on the main thread. Only result
 * code 2000 with a non-empty token is accepted, and it goes into bbase before listeners hear of
 * it. A listener registered after a delivery is told only when activate() runs again.
 */
package com.daltedex.business.func.noah.eden;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;
import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.business.utils.Utils;
import com.daltedex.dialer.base.baseutil.net.NetHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Device activation: whoever waits for the auth token registers here and hears of it once it is
 * there. Without a token in bbase, the app server's activation issues one for this device's
 * identifier; it is kept in bbase and handed on.
 */
public class Activator {

    private static final String TAG = "Activator";

    /** Told when the activation token is there. */
    public interface OnTokenAvailable {
        void onTokenAvailable(String token);
    }

    /** The app server's activation: result {"token": ...} for the device's identifier. */
    interface ActivateService {
        @POST("activate")
        Observable<IncentiveInterfaceResponse<Map<String, String>>> activate(@Query("identifier") String identifier);
    }

    private static Activator sInstance;
    /**
     * Guarded by its own monitor; registration ignores duplicates, so each listener is told at
     * most once per delivery.
     */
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

    /**
     * Each call made while no token is stored sends its own request.
     */
    public void activate() {
        String token = bbase.getToken();
        if (!TextUtils.isEmpty(token)) {
            handOn(token);
            return;
        }
        // Network or parsing failures go to the error callback and are only logged; no listener
        // hears of them.
        NetHandler.createService(ActivateService.class).activate(Utils.getIdentifier(bbase.app()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null result map gives a null token, which the next check treats as a
                    // refusal.
                    String issued = response.result == null ? null : response.result.get("token");
                    // Example: code 2000 with token "abc" is accepted; code 2000 with "", or any
                    // other code, logs and stops, and no listener is told.
                    if (response.resultCode != 2000 || TextUtils.isEmpty(issued)) {
                        TLog.w(TAG, "activation refused: %d %s", response.resultCode, response.errMsg);
                        return;
                    }
                    bbase.setToken(issued);
                    handOn(issued);
                }, throwable -> TLog.w(TAG, "activation failed: %s", throwable));
    }

    private void handOn(String token) {
        // The list is copied under the lock so that callbacks run outside it, and a listener may
        // register or unregister during them without a ConcurrentModificationException.
        List<OnTokenAvailable> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (OnTokenAvailable listener : listeners) {
            listener.onTokenAvailable(token);
        }
    }
}
