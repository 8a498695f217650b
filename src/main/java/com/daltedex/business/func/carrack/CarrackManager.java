/*
 * Declares the ad operations the SDK exposes through bbase.carrack(): requesting ads per tu into a
 * cache, taking them out as embedded, incentive, popup or splash ads, sizing templates and
 * destroying ads. The show calls that take a tu report through the matching fetch callback whether
 * an ad could be shown; the embedded show that takes a ready ad throws IllegalStateException
 * instead.
 */
package com.daltedex.business.func.carrack;

import android.app.Activity;
import android.view.ViewGroup;

import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IIncentiveMaterial;
import com.eldedor.android.mediation.api.IIncentiveMaterialListener;
import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.IPopupMaterial;
import com.eldedor.android.mediation.api.ISplashListener;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.api.OnMaterialCloseListener;
import com.eldedor.android.mediation.sdk.MediationManager;

import java.util.HashMap;
import java.util.List;

/**
 * The business side of the ad mediation: requests fill a tu's cache, the show calls take an ad out
 * of it and show it.
 */
public interface CarrackManager {
    /**
     * In the shown implementation this is true once the mediation core has initialized.
     */
    boolean allowRequestMaterial();

    void requestMaterialBySourceName(int tu, LoadMaterialCallBack callBack);

    void requestMaterialBySourceName(int tu, LoadMaterialCallBack callBack, HashMap<String, Object> params);

    MediationManager getMediationManager();

    /**
     * One cached ad of tu, or null when none is cached or it is not an embedded ad.
     */
    IEmbeddedMaterial fetchEmbeddedMaterial(int tu);

    /**
     * Every cached ad of tu that is embedded; the list may be empty.
     */
    List<IEmbeddedMaterial> fetchEmbeddedMaterials(int tu);

    IIncentiveMaterial fetchIncentiveMaterial(int tu);

    void setTemplateSize(int tu, int width);

    /**
     * The width-only form passes 0 as the height.
     */
    void setTemplateSize(int tu, int width, int height);

    /**
     * Returns the tu among those given that the mediation core ranks highest by eCPM.
     */
    int getHighestEcpmMaterialSpace(List<Integer> tus);

    void destroy(IMaterial material);

    /**
     * @throws IllegalStateException when the ad may not be shown now
     */
    void showEmbeddedUseBBase(IEmbeddedMaterial material, BBaseMaterialViewCompat container,
            ICustomMaterialView customView, OnMaterialClickListener clickListener);

    /**
     * Fetches and shows in one step: onFailed when no embedded ad is cached or it may not be
     * shown, onSuccess once its view is in the container.
     */
    void showEmbeddedUseBBase(int tu, BBaseMaterialViewCompat container, ICustomMaterialView customView,
            OnMaterialClickListener clickListener, OnEmbeddedMaterialFetchCallback callback);

    void showMaterialByPopup(int tu, OnMaterialClickListener clickListener, OnMaterialCloseListener closeListener,
            OnPopupMaterialFetchCallback callback);

    void showIncentive(int tu, IIncentiveMaterialListener incentiveListener, OnMaterialClickListener clickListener,
            OnMaterialCloseListener closeListener, OnIncentiveMaterialFetchCallback callback);

    /**
     * @return the splash ad shown in the container, or null when none could be shown
     */
    IMaterial showSplash(int tu, Activity activity, ViewGroup container, ISplashListener listener);

    /**
     * The implementation calls exactly one of the two methods per show request.
     */
    interface OnEmbeddedMaterialFetchCallback {
        void onFailed();

        void onSuccess(IEmbeddedMaterial material);
    }

    interface OnPopupMaterialFetchCallback {
        void onSuccess(IPopupMaterial material);

        void onFailed();
    }

    interface OnIncentiveMaterialFetchCallback {
        void onSuccess(IIncentiveMaterial material);

        void onFailed();
    }
}
