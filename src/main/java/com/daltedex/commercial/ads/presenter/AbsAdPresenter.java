package com.daltedex.commercial.ads.presenter;

import com.daltedex.business.bbase;
import com.eldedor.android.mediation.api.IMaterial;

/**
 * Base of the ad presenters: the tu they show and the ad they hold.
 */
public abstract class AbsAdPresenter {
    protected int mTu;
    protected IMaterial mMaterial;
    /** true when the ad of mTu was fetched ahead, so it is shown without a request */
    protected boolean mPrefetchAd;

    protected void destroyAd(int tu) {
        if (mMaterial != null) {
            bbase.carrack().destroy(mMaterial);
            mMaterial = null;
        }
    }

    public abstract void onDestroy();
}
