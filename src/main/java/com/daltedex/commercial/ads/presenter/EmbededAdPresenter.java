/*
 * Shows embedded ads for a tu held in mTu, which the constructor may replace through
 * RiskControlUtil. showEmbededAd shows a prefetched ad directly. Otherwise it picks the
 * highest-eCPM cached embedded tu when mTu is one of them, and failing that it requests mTu and
 * shows it once loading finishes. The private showEmbeded records the tu actually shown in
 * mShownTu and swaps in the new material on success. onDestroy frees mTu's ad and restarts the
 * cache timer for mShownTu. The public showEmbeded overload instead displays material the caller
 * already holds and records shown and click usage.
 */
package com.daltedex.commercial.ads.presenter;

import android.util.Log;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.RiskControlUtil;
import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.BBaseMaterialViewCompat;
import com.daltedex.business.func.carrack.CarrackManager;
import com.daltedex.business.utils.Utils;
import com.daltedex.commercial.ads.listener.IAdListener;
import com.daltedex.commercial.ads.listener.IFetchAdListener;
import com.daltedex.commercial.ads.model.UnifySize;
import com.daltedex.commercial.ads.view.AdContainer;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmbededAdPresenter extends AbsAdPresenter {

    private static final String TAG = "";
    private BBaseMaterialViewCompat mMaterailViewCompat;
    private ICustomMaterialView mCustomMaterialView;

    private UnifySize mUnifySize;
    private int mShownTu;//运行期间的展示广告的tu，非初始化创建的TU

    /**
     * Unless risk control is disabled, the passed tu may be swapped for the one RiskControlUtil
     * returns.
     */
    public EmbededAdPresenter(int tu, boolean bDisableRiskControl) {
        mTu = tu;
        if (!bDisableRiskControl) {
            mTu = RiskControlUtil.getEmbededAd(mTu);
        }
    }

    /**
     * A null fetch keeps the previous mMaterial, so this can return older material; it returns
     * null only when requests aren't allowed or no material was ever held.
     */
    public IEmbeddedMaterial fetchMaterial(int tu) {
        if (bbase.carrack().allowRequestMaterial()) {
            IEmbeddedMaterial iEmbeddedMaterial = bbase.carrack().fetchEmbeddedMaterial(tu);
            if (iEmbeddedMaterial != null) {
                mMaterial = iEmbeddedMaterial;
            }

            return (IEmbeddedMaterial) mMaterial;
        } else {
            return null;
        }
    }


    @Override
    public void onDestroy() {
        // The ad freed uses mTu, but the restarted timer uses mShownTu, which differs when a
        // higher-eCPM tu was shown. Restarting fires a request at once to refill what was just
        // used.
        destroyAd(mTu);
        if (CacheTuUtilNew.sEmbededTuList.contains(mShownTu)) {
            CacheTuUtilNew.startCacheTu(mShownTu);
        }
    }

    public void setupUnifiedData(int embededTu, UnifySize size) {
        // A height of 0 selects the width-only template size.
        if (size.height == 0) {
            bbase.carrack().setTemplateSize(embededTu, size.width);
        } else {
            bbase.carrack().setTemplateSize(embededTu, size.width, size.height);
        }
    }

    public void showEmbeded(IEmbeddedMaterial embededMaterial,
            BBaseMaterialViewCompat container,
            ICustomMaterialView ev,
            IAdListener listener) {
        // The ad switch is checked before the null material check, so a closed switch reports
        // onAdDisable even when no material was passed.
        if(!AdUtils.isAdOpen()){
            if(listener != null){
                listener.onAdDisable();
            }

            return;
        }

        mMaterial = embededMaterial;
        // sn hashes the token with the current time to tag this shown event; clicks are recorded
        // without it.
        String sn = Utils.getStringMD5(bbase.getToken() + StringResolver.decrypt("") + System.currentTimeMillis());

        if (embededMaterial == null) {
            if (listener != null) {
                listener.onFetchAdFailed();
            }
            return;
        }

        try {
            // An Android view can have only one parent, so the root view is detached from any
            // earlier container first. Adding it again otherwise throws IllegalStateException.
            if (ev.getRootView().getParent() != null) {
                ((ViewGroup) ev.getRootView().getParent()).removeView(ev.getRootView());
            }
            bbase.carrack().showEmbeddedUseBBase(embededMaterial, container, ev,
                    new OnMaterialClickListener() {
                        @Override
                        public void onMaterialClick() {
                            bbase.usage().recordADClick(embededMaterial.getMediationSpace(), null, null);
                            if (listener != null) {
                                listener.onAdClick();
                            }
                        }
                    });
            bbase.usage().recordADShown(embededMaterial.getMediationSpace(), sn, null);

            if (listener != null) {
                listener.onFetchAdSuccess(embededMaterial);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFetchAdFailed();
            }
        }
    }

    public void showEmbededAd(AdContainer container, ICustomMaterialView ev, IAdListener listener) {
        Log.i(TAG, StringResolver.decrypt("") + mTu);

        if(!AdUtils.isAdOpen()){
            if(listener != null){
                listener.onAdDisable();
            }
            return;
        }

        // A risk-control block is reported as a fetch failure, not as a disabled ad.
        if (RiskControlUtil.closeNagaIcon(mTu)) {
            if (listener != null) {
                listener.onFetchAdFailed();
            }

            return;
        }

        // mPrefetchAd skips the eCPM lookup and request and shows mTu directly.
        if (mPrefetchAd) {
            showEmbeded(mTu, container, ev, listener);
        } else {
            if (bbase.carrack().allowRequestMaterial()) {
                List<Integer> tuList = new ArrayList<Integer>();
                // If mTu is not a cached embedded tu the list stays empty, and only a result above
                // 0 counts as a hit. For example, with mTu = A in {A, B} and B's cached material
                // ranking higher, B is shown and becomes mShownTu.
                if (CacheTuUtilNew.sEmbededTuList.contains(mTu)) {
                    tuList.addAll(CacheTuUtilNew.sEmbededTuList);
                }
                int bestTU = bbase.carrack().getHighestEcpmMaterialSpace(tuList);

                TLog.i(StringResolver.decrypt(""), String.format(StringResolver.decrypt(""), bestTU));
                if (bestTU > 0) {
                    showEmbeded(bestTU, container, ev, listener);
                    return;
                }

                HashMap<String, Object> matReqParams = new HashMap<>();
                // The material is requested with an empty parameter map; on finish mTu is shown,
                // and that path re-checks the ad switch.
                bbase.carrack().requestMaterialBySourceName(mTu, new LoadMaterialCallBack() {
                    @Override
                    public void onFinished() {
                        showEmbeded(mTu, container, ev, listener);
                    }

                    @Override
                    public void onFailed() {
                        if (listener != null) {
                            listener.onFetchAdFailed();
                        }
                    }
                }, matReqParams);
            } else {
                if (listener != null) {
                    listener.onFetchAdFailed();
                }
            }
        }
    }

    /**
     * Leaves mTu at its default, so a tu must be set before showing.
     */
    public EmbededAdPresenter() {}

    private void showEmbeded(int tu, final AdContainer container, final ICustomMaterialView ev,
            final IAdListener listener) {
        if(!AdUtils.isAdOpen()){
            Log.i(StringResolver.decrypt(""), StringResolver.decrypt(""));
            if(listener != null){
                listener.onAdDisable();
            }
            return;
        }
        // Set before the show call, so even a failed show makes onDestroy restart this tu's cache
        // timer.
        mShownTu = tu;

        bbase.carrack().showEmbeddedUseBBase(tu, container, ev, new OnMaterialClickListener() {
            @Override
            public void onMaterialClick() {
                Log.i(TAG, StringResolver.decrypt("") + tu);
                bbase.usage().recordADClick(tu, null, null);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        }, new CarrackManager.OnEmbeddedMaterialFetchCallback() {
            @Override
            public void onFailed() {
                Log.i(TAG, StringResolver.decrypt("") + tu);
                if (listener != null) {
                    listener.onFetchAdFailed();
                }
            }

            @Override
            public void onSuccess(IEmbeddedMaterial embededMaterial) {
                Log.i(TAG, StringResolver.decrypt("") + tu);

                // The previous material is destroyed before it is replaced, so the presenter holds
                // only the newest one.
                if (mMaterial != null) {
                    mMaterial.destroy();
                    mMaterial = null;
                }

                mMaterial = embededMaterial;

                if (listener != null) {
                    listener.onFetchAdSuccess(embededMaterial);
                }
            }
        });
    }

}
