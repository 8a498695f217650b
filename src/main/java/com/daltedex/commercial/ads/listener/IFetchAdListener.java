/*
 * Callbacks for an ad fetch: the fetched material on success, nothing on failure.
 */
package com.daltedex.commercial.ads.listener;

import com.eldedor.android.mediation.api.IMaterial;

public interface IFetchAdListener {
    void onFetchAdSuccess(IMaterial material);

    void onFetchAdFailed();
}
