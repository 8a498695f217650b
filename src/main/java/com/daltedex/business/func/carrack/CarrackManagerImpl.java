/*
 * Built lazily as a single instance whose constructor starts the mediation core: platform debug
 * logging follows the app's debuggable flag, the core's data events go to bbase.usage(), and the
 * JSON config comes from a raw resource. registerInstance must run after the Application is
 * registered in bbase, because the constructor reads it; it then files the instance under
 * CarrackManager for bbase.carrack(). The popup, incentive and splash shows go through
 * takeShowable, which destroys any cached ad it cannot show, while the embedded show throws and
 * its tu form destroys the ad.
 */
package com.daltedex.business.func.carrack;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.IIncentiveMaterial;
import com.eldedor.android.mediation.api.IIncentiveMaterialListener;
import com.eldedor.android.mediation.api.IMaterial;
import com.eldedor.android.mediation.api.ISplashListener;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.api.OnMaterialCloseListener;
import com.eldedor.android.mediation.api.StripSize;
import com.eldedor.android.mediation.impl.EmbeddedMaterialImpl;
import com.eldedor.android.mediation.impl.IncentiveMaterialImpl;
import com.eldedor.android.mediation.impl.MaterialImpl;
import com.eldedor.android.mediation.impl.PopupMaterialImpl;
import com.eldedor.android.mediation.impl.SplashMaterialImpl;
import com.eldedor.android.mediation.impl.ks.KSPlatform;
import com.eldedor.android.mediation.sdk.MediationManager;
import com.eldedor.android.mediation.wrapper.Interceptor;
import com.eldedor.android.mediation.wrapper.MediationWrapper;
import com.tool.matrix_magicring.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the mediation core with the app's ad config (res/raw/mediation_config) and its platform,
 * Kuaishou, and shows the cached ads, each after the impression interceptors allow it.
 */
public class CarrackManagerImpl implements CarrackManager {
    private static final String TAG = "CarrackManagerImpl";
    /**
     * Set once under lock by registerInstance and never cleared.
     */
    private static CarrackManagerImpl instance;
    private static final Object lock = new Object();
    /**
     * The core's shared instance; every request, fetch and size call here goes to it.
     */
    private final MediationManager mMediationManager = MediationManager.getInstance();

    private CarrackManagerImpl(Application app) {
        KSPlatform.debugEnabled = bbase.isDebug();
        // Forwards each event the core collects, with its data map, to the SDK's usage recorder,
        // which passes it on to StatRecorder.
        MediationManager.sDataCollect = (event, data) -> bbase.usage().record(event, data);
        try {
            // A config that cannot be read or parsed is only logged; the instance is still built
            // and registered.
            mMediationManager.initialize(app, readConfig(app), new KSPlatform());
        } catch (JSONException e) {
            TLog.e(TAG, "ad config unreadable: " + e.getMessage());
        }
    }

    public static void registerInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // test keeps two racing first calls from both running the constructor.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CarrackManagerImpl(bbase.app());
                }
            }
        }
        // Runs on every call, even when the instance already existed, so a removed registration is
        // put back.
        bbase.Ext.registerInstance(CarrackManager.class, instance);
    }

    private static JSONObject readConfig(Context context) throws JSONException {
        // The \A delimiter matches only at the start of the input, so the single token is the
        // whole resource; an empty resource gives "", which the JSONObject constructor rejects
        // with JSONException.
        try (InputStream in = context.getResources().openRawResource(R.raw.mediation_config);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.hasNext() ? scanner.next() : "");
        } catch (java.io.IOException e) {
            // Read failures are rethrown as JSONException, so the constructor handles both kinds
            // of failure in one catch.
            throw new JSONException(e.getMessage());
        }
    }

    private static boolean canImpression() {
        // Only the exact success constant counts; any other answer, null included, means the ad
        // may not be shown now.
        return Interceptor.CHECK_SHOW_STATUS_SUCCESS.equals(MediationWrapper.INSTANCE.canImpression());
    }

    /** The cached ad of tu when it is of the given type and may be shown now; otherwise it is destroyed: null. */
    private <T extends MaterialImpl> T takeShowable(int tu, Class<T> type) {
        // The ad is fetched before the checks, so when it fails either test it is destroyed here;
        // a null fetch fails isInstance and reaches destroy, which ignores null.
        MaterialImpl material = mMediationManager.fetchMaterial(tu);
        // Example: a cached splash ad asked for as PopupMaterialImpl fails isInstance and is
        // destroyed; an ad of the right type is still destroyed when canImpression is false.
        if (!type.isInstance(material) || !canImpression()) {
            destroy(material);
            return null;
        }
        return type.cast(material);
    }

    @Override
    public boolean allowRequestMaterial() {
        return mMediationManager.isInitialized();
    }

    @Override
    public void requestMaterialBySourceName(int tu, LoadMaterialCallBack callBack) {
        mMediationManager.requestMaterial(tu, callBack);
    }

    @Override
    public void requestMaterialBySourceName(int tu, LoadMaterialCallBack callBack, HashMap<String, Object> params) {
        mMediationManager.requestMaterial(tu, callBack);
    }

    @Override
    public MediationManager getMediationManager() {
        return mMediationManager;
    }

    @Override
    public IEmbeddedMaterial fetchEmbeddedMaterial(int tu) {
        // Unlike takeShowable, an ad of another type is neither destroyed nor returned; the result
        // is simply null.
        MaterialImpl material = mMediationManager.fetchMaterial(tu);
        return material instanceof IEmbeddedMaterial ? (IEmbeddedMaterial) material : null;
    }

    @Override
    public List<IEmbeddedMaterial> fetchEmbeddedMaterials(int tu) {
        List<IEmbeddedMaterial> list = new ArrayList<>();
        // Ads that are not embedded are left out of the list without being destroyed.
        for (MaterialImpl material : mMediationManager.fetchMaterials(tu)) {
            if (material instanceof IEmbeddedMaterial) {
                list.add((IEmbeddedMaterial) material);
            }
        }
        return list;
    }

    @Override
    public IIncentiveMaterial fetchIncentiveMaterial(int tu) {
        MaterialImpl material = mMediationManager.fetchMaterial(tu);
        return material instanceof IIncentiveMaterial ? (IIncentiveMaterial) material : null;
    }

    @Override
    public void setTemplateSize(int tu, int width) {
        // For example, setTemplateSize(tu, 320) sets a StripSize of 320 by 0.
        setTemplateSize(tu, width, 0);
    }

    @Override
    public void setTemplateSize(int tu, int width, int height) {
        mMediationManager.setTemplateSize(tu, new StripSize(width, height));
    }

    @Override
    public int getHighestEcpmMaterialSpace(List<Integer> tus) {
        return mMediationManager.getHighestEcpmSpace(tus);
    }

    @Override
    public void destroy(IMaterial material) {
        // Null is accepted so callers can pass the result of a failed fetch straight in.
        if (material != null) {
            material.destroy();
        }
    }

    @Override
    public void showEmbeddedUseBBase(IEmbeddedMaterial material, BBaseMaterialViewCompat container,
            ICustomMaterialView customView, OnMaterialClickListener clickListener) {
        // Only the core's own embedded type can be registered and wrapped below; any other
        // IEmbeddedMaterial, or a blocked impression, throws before the container is touched.
        if (!(material instanceof EmbeddedMaterialImpl) || !canImpression()) {
            throw new IllegalStateException("embedded ad not shown");
        }
        EmbeddedMaterialImpl impl = (EmbeddedMaterialImpl) material;
        // The custom view's root is first detached from any earlier parent, because addView throws
        // IllegalStateException for a view that still has one.
        View root = customView.getRootView();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // Emptying the container leaves this ad's root as its only child.
        container.removeAllViews();
        container.addView(root);
        impl.setOnMaterialClickListener(clickListener);
        impl.registerView(container.getContext(), root);
        impl.wrapMaterialView(container, null, null, null, null, null);
    }

    @Override
    public void showEmbeddedUseBBase(int tu, BBaseMaterialViewCompat container, ICustomMaterialView customView,
            OnMaterialClickListener clickListener, OnEmbeddedMaterialFetchCallback callback) {
        // Uses the fetch that does not destroy, so both failure paths end in the destroy call
        // below.
        IEmbeddedMaterial material = fetchEmbeddedMaterial(tu);
        try {
            if (material == null) {
                throw new IllegalStateException("no embedded ad of tu " + tu);
            }
            showEmbeddedUseBBase(material, container, customView, clickListener);
        } catch (IllegalStateException e) {
            destroy(material);
            callback.onFailed();
            return;
        }
        // Reached only after the ad's view is in the container.
        callback.onSuccess(material);
    }

    @Override
    public void showMaterialByPopup(int tu, OnMaterialClickListener clickListener,
            OnMaterialCloseListener closeListener, OnPopupMaterialFetchCallback callback) {
        PopupMaterialImpl material = takeShowable(tu, PopupMaterialImpl.class);
        if (material == null) {
            callback.onFailed();
            return;
        }
        material.setOnMaterialClickListener(clickListener);
        material.setOnMaterialCloseListener(closeListener);
        // onSuccess runs before showAsPopup, so the caller holds the ad when the popup appears.
        callback.onSuccess(material);
        material.showAsPopup();
    }

    @Override
    public void showIncentive(int tu, IIncentiveMaterialListener incentiveListener,
            OnMaterialClickListener clickListener, OnMaterialCloseListener closeListener,
            OnIncentiveMaterialFetchCallback callback) {
        IncentiveMaterialImpl incentive = takeShowable(tu, IncentiveMaterialImpl.class);
        if (incentive == null) {
            callback.onFailed();
            return;
        }
        incentive.setIncentiveMaterialListener(incentiveListener);
        incentive.setOnMaterialClickListener(clickListener);
        incentive.setOnMaterialCloseListener(closeListener);
        callback.onSuccess(incentive);
        // Shown on the context that MediationWrapper holds, not on an activity passed in by the
        // caller.
        incentive.show(MediationWrapper.INSTANCE.getContext());
    }

    @Override
    public IMaterial showSplash(int tu, Activity activity, ViewGroup container, ISplashListener listener) {
        SplashMaterialImpl material = takeShowable(tu, SplashMaterialImpl.class);
        // There is no fetch callback here: a null return is the only sign that nothing was shown.
        if (material != null) {
            material.showSplash(activity, container, listener);
        }
        return material;
    }
}
