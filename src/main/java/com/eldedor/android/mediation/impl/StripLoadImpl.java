/*
 * A loader that also keeps the ad size the host expects, for subclasses to use when requesting.
 */
package com.eldedor.android.mediation.impl;

import com.eldedor.android.mediation.api.StripSize;

public abstract class StripLoadImpl extends LoadImpl {
    protected final StripSize mExpectSize;

    public StripLoadImpl(int id, String placement, StripSize expectSize, IMaterialLoaderType loaderType) {
        super(id, placement, loaderType);
        mExpectSize = expectSize;
    }
}
