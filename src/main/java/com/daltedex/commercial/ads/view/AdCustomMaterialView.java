package com.daltedex.commercial.ads.view;

import android.view.LayoutInflater;
import android.view.View;

import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.wrapper.MediationWrapper;

/**
 * An ad layout of the app: inflated once, with the app context of the mediation layer.
 */
public class AdCustomMaterialView implements ICustomMaterialView {
    private final int mLayoutRes;
    private View mRootView;

    public AdCustomMaterialView(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    @Override
    public View getRootView() {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(MediationWrapper.INSTANCE.getContext()).inflate(mLayoutRes, null);
        }
        return mRootView;
    }
}
