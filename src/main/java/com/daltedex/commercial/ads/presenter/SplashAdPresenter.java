/*
 * Checks the ad gate and the mediation layer's permission before requesting material, then shows
 * the splash once loading finishes; a destroyed presenter ignores late callbacks. A refused gate,
 * a failed load and a failed show each end in listener.onError(), and a successful show is
 * recorded as an ad shown.
 */
package com.daltedex.commercial.ads.presenter;

import android.app.Activity;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.eldedor.android.mediation.api.ISplashListener;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;

/**
 * Requests the splash ad of a tu and shows it in the container; the listener hears of every end.
 */
public class SplashAdPresenter extends AbsAdPresenter {
    private static final String TAG = "SplashAdPresenter";
    /**
     * Set by onDestroy and checked in both load callbacks, so a result that arrives after the
     * screen is gone neither shows a splash nor calls the listener.
     */
    private boolean mDestroyed;

    public void showSplashAd(final int tu, final String source, final Activity activity, final ViewGroup container,
            final ISplashListener listener) {
        // Stored before the gate checks, so onDestroy uses this tu even when no request is made.
        mTu = tu;
        if (!AdUtils.isAdOpen() || !bbase.carrack().allowRequestMaterial()) {
            listener.onError();
            return;
        }
        TLog.i(TAG, "request splash of tu %d from %s", tu, source);
        bbase.carrack().requestMaterialBySourceName(tu, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                if (mDestroyed) {
                    return;
                }
                // A null material means the show failed, which is reported as an error rather than
                // recorded.
                mMaterial = bbase.carrack().showSplash(tu, activity, container, listener);
                if (mMaterial == null) {
                    listener.onError();
                } else {
                    bbase.usage().recordADShown(tu, source, null);
                }
            }

            @Override
            public void onFailed() {
                if (!mDestroyed) {
                    listener.onError();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        destroyAd(mTu);
    }
}
