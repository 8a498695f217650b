/*
 * Base for one platform request. load keeps the callback and then calls requestMediation, and the
 * subclass reports back through onLoadSucceed or onLoadFailed, which forward to that callback.
 */
package com.eldedor.android.mediation.impl;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * One request to one placement of one platform; the platform answers through onLoadSucceed or
 * onLoadFailed.
 */
public abstract class LoadImpl {
    protected final int mId;
    protected String mPlacement;
    protected final IMaterialLoaderType mLoaderType;
    private Callback mCallback;

    public LoadImpl(int id, String placement, IMaterialLoaderType loaderType) {
        mId = id;
        mPlacement = placement;
        mLoaderType = loaderType;
    }

    public abstract int getSSPId();

    public abstract void requestMediation(Context context, int count);

    public void load(Context context, int count, Callback callback) {
        // Stored before requestMediation, so a subclass that answers synchronously still reaches
        // the caller; a later load replaces it.
        mCallback = callback;
        requestMediation(context, count);
    }

    public void onLoadSucceed(List<? extends MaterialImpl> materials) {
        // Before any load the callback is null and results are dropped.
        if (mCallback != null) {
            mCallback.onLoaded(materials);
        }
    }

    public void onLoadSucceed(MaterialImpl material) {
        onLoadSucceed(Collections.singletonList(material));
    }

    public void onLoadFailed(String reason) {
        if (mCallback != null) {
            mCallback.onFailed(reason);
        }
    }

    public void onLoadFailed(int code, String msg) {
        // Joins both parts: code 40001 with message no fill gives 40001:no fill.
        onLoadFailed(code + ":" + msg);
    }

    public interface Callback {
        void onLoaded(List<? extends MaterialImpl> materials);

        void onFailed(String reason);
    }
}
