package com.daltedex.module_callershow.commercial;

import com.eldedor.android.mediation.api.IEmbeddedMaterial;

import java.util.List;

/**
 * The ads one cache request brought for a tu.
 */
public class AdModuleCacheModel {
    int mTu;
    List<IEmbeddedMaterial> mAdList;

    public AdModuleCacheModel(int tu, List<IEmbeddedMaterial> adList) {
        mTu = tu;
        mAdList = adList;
    }

    @Override
    public String toString() {
        return "AdModuleCacheModel{tu=" + mTu + ", ads=" + (mAdList == null ? 0 : mAdList.size()) + "}";
    }
}
