/*
 * Shows popup or full-screen ad material for a tu and reports each stage to an IRewardPopListener.
 * showPopupAd decides where the material comes from: the inherited prefetch, the highest-eCPM
 * cached space in the tu's group, or a fresh request. Every route that reaches material ends in
 * showPopup, which registers the click, close and fetch callbacks. The optional loading dialog is
 * shared by both methods: setNeedShowLoading creates it, showPopupAd shows it before a lookup or
 * request, and the callbacks hide it on failure, show or close.
 */
package com.daltedex.commercial.ads.presenter;

import android.content.Context;
import android.util.Log;

import com.daltedex.base.AbsLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.CarrackManager;
import com.daltedex.commercial.ads.listener.IRewardPopListener;
import com.daltedex.commercial.ads.view.AdLoadingDialog;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.eldedor.android.mediation.api.IPopupMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.api.OnMaterialCloseListener;
import com.eldedor.android.mediation.api.OnMaterialShownListener;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupAdPresenter extends AbsAdPresenter {

    /**
     * Null until setNeedShowLoading is called, so showLoading and dismissLoading do nothing before
     * that call and after onDestroy.
     */
    private AbsLoadingDialog mLoadingDialog;
    /**
     * Read only in the request branch of showPopupAd; the prefetched path never shows the dialog.
     */
    private boolean needShowLoading = false;

    /**
     * Releases the inherited material for mTu, then hides and drops the dialog, so callbacks that
     * arrive later find a null dialog and do nothing.
     */
    @Override
    public void onDestroy() {
        destroyAd(mTu);
        dismissLoading();
        mLoadingDialog = null;
    }

    /**
     * The dialog is built only on the first call, so it keeps the context passed then; later calls
     * only change the flag.
     */
    public void setNeedShowLoading(Context context, boolean needShowLoading) {
        this.needShowLoading = needShowLoading;
        if (mLoadingDialog == null) {
            mLoadingDialog = new AdLoadingDialog(context);
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissLoading();
        }
    }

    private void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.showLoading();
        }
    }

    /**
     * Each early exit reports onFetchAdFailed to a non-null listener, and a null listener is
     * simply never told anything.
     */
    public void showPopupAd(final int tu, final IRewardPopListener listener, HashMap<String, Object> options) {
        if (!AdUtils.isAdOpen()) {
            TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
            if (listener != null) {
                listener.onFetchAdFailed();
            }
            return;
        }
        // A prefetched material is reused only when it was prefetched for this same tu.
        if (mPrefetchAd && mTu == tu) {
            showPopup(this.mTu, listener);
        } else if (bbase.carrack().allowRequestMaterial()) {
            if (needShowLoading) {
                showLoading();
            }
            List<Integer> cacheList = new ArrayList<>();
            // Full-screen membership is checked first, so a tu listed in both groups is compared
            // only against the full-screen group.
            if (CacheTuUtilNew.sFullScreenTuList.contains(tu)) {
                cacheList.addAll(CacheTuUtilNew.sFullScreenTuList);
            } else if (CacheTuUtilNew.sPopupTuList.contains(tu)) {
                cacheList.addAll(CacheTuUtilNew.sPopupTuList);
            }
            // A cached space in the same group can win over the requested tu. For example, with tu
            // 5 in a popup group of 5 and 7, if 7's material has the higher eCPM then availableTu
            // is 7, and the popup, its click and close records and the re-cache on close all use
            // 7.
            int availableTu = bbase.carrack().getHighestEcpmMaterialSpace(cacheList);
            TLog.i(StringResolver.resolve(""), String.format(StringResolver.resolve(""), availableTu));
            // Zero or less means no cached space qualified, so a network request for the original
            // tu follows.
            if (availableTu > 0) {
                showPopup(availableTu, listener);
                return;
            }
            bbase.carrack().requestMaterialBySourceName(tu, new LoadMaterialCallBack() {
                @Override
                public void onFinished() {
                    showPopup(tu, listener);
                }

                @Override
                public void onFailed() {
                    // The dialog may have been shown above, so it is closed before the failure is
                    // reported.
                    dismissLoading();

                    if (listener != null) {
                        listener.onFetchAdFailed();
                    }
                }
            }, options);
        } else {
            if (listener != null) {
                listener.onFetchAdFailed();
            }
        }
    }

    /**
     * Destroys material held from an earlier show before asking for a new one; mMaterial is
     * replaced only when the fetch callback succeeds.
     */
    private void showPopup(final int tu, final IRewardPopListener listener) {
        if (mMaterial != null) {
            bbase.carrack().destroy(mMaterial);
        }
        bbase.carrack().showMaterialByPopup(tu, new OnMaterialClickListener() {
                    @Override
                    public void onMaterialClick() {
                        Log.i(RewardAdPresenter.class.getSimpleName(), StringResolver.resolve("") + tu);
                        bbase.usage().recordADClick(tu, null, null);
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                },
                new OnMaterialCloseListener() {
                    @Override
                    public void onMaterialClose() {
                        Log.i(RewardAdPresenter.class.getSimpleName(), StringResolver.resolve("") + tu);
                        dismissLoading();

                        bbase.usage().recordADClose(tu, null, null);
                        if (listener != null) {
                            listener.onAdClose();
                        }
                        // Closing material from either cache group starts re-caching that space,
                        // so a later eCPM lookup can find it.
                        if (CacheTuUtilNew.sFullScreenTuList.contains(tu) || CacheTuUtilNew.sPopupTuList.contains(tu)) {
                            CacheTuUtilNew.startCacheTu(tu);
                        }
                    }
                },
                new CarrackManager.OnPopupMaterialFetchCallback() {
                    @Override
                    public void onSuccess(IPopupMaterial popupMaterial) {
                        Log.i(RewardAdPresenter.class.getSimpleName(), StringResolver.resolve("") + tu);

                        mMaterial = popupMaterial;
                        // The dialog is dismissed when the material actually appears, not when it
                        // is fetched, so it stays up between onFetchAdSuccess and onAdShow.
                        mMaterial.setOnMaterialShownListener(new OnMaterialShownListener() {
                            @Override
                            public void onMaterialShown() {
                                dismissLoading();
                                Log.i(RewardAdPresenter.class.getSimpleName(), StringResolver.resolve("") + tu);
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }
                        });
                        if (listener != null) {
                            listener.onFetchAdSuccess(mMaterial);
                        }
                    }

                    @Override
                    public void onFailed() {
                        Log.i(RewardAdPresenter.class.getSimpleName(), StringResolver.resolve("") + tu);
                        dismissLoading();
                        if (listener != null) {
                            listener.onFetchAdFailed();
                        }
                    }

                });

    }
}
