/*
 * Runs rewarded (incentive) ads for one tu fixed at construction and forwards their events to a
 * single IRewardPopListener. There are two routes. preCacheAd loads material ahead of time into
 * mCacheMaterial, and showCacheAd plays it with listeners attached directly to the material.
 * startRewardAD and showRewardAd instead pick prefetched, highest-eCPM cached or freshly requested
 * material and hand it to showReward, which shows it through the carrack manager. showReward
 * destroys both held materials first, so a cached ad does not outlive a direct show, and onDestroy
 * releases the materials, listener, dialog and context.
 */
package com.daltedex.commercial.ads.presenter;

import android.content.Context;
import android.util.Log;

import com.daltedex.base.AbsLoadingDialog;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.RiskControlUtil;
import com.daltedex.business.bbase;
import com.daltedex.business.func.carrack.CarrackManager;
import com.daltedex.commercial.ads.listener.IRewardPopListener;
import com.daltedex.commercial.ads.view.AdLoadingDialog;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.eldedor.android.mediation.api.IIncentiveMaterial;
import com.eldedor.android.mediation.api.IIncentiveMaterialListener;
import com.eldedor.android.mediation.api.IIncentiveVideoListener;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.api.OnMaterialCloseListener;
import com.eldedor.android.mediation.api.OnMaterialShownListener;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardAdPresenter extends AbsAdPresenter {

    private final static String TAG = StringResolver.resolve("");
    /**
     * May be supplied through setLoadingDialog; otherwise showLoading builds an AdLoadingDialog
     * from mContext on first use.
     */
    private AbsLoadingDialog mLoadingDialog;
    /**
     * Holds material loaded by preCacheAd. showCacheAd plays it only while it is non-null and not
     * expired, and showReward and onDestroy destroy and clear it.
     */
    private IIncentiveMaterial mCacheMaterial;
    private Context mContext;
    /**
     * Every callback checks this for null, so clearing it in onDestroy stops events from reaching
     * the caller.
     */
    private IRewardPopListener mListener;

    public RewardAdPresenter(Context context, int tu) {
        this(context, tu, null);
    }

    public RewardAdPresenter(Context context, int tu, IRewardPopListener listener) {
        this.mContext = context;
        // mTu holds what checkRewardShowType returns for tu, and every later request, cache and
        // show uses that value rather than the raw argument.
        this.mTu = RiskControlUtil.checkRewardShowType(tu);
        this.mListener = listener;
    }

    public void setLoadingDialog(AbsLoadingDialog mLoadingDialog) {
        this.mLoadingDialog = mLoadingDialog;
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissLoading();
        }
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new AdLoadingDialog(mContext);
        }
        mLoadingDialog.showLoading();
    }

    /**
     * Destroys the previously shown material and any pre-cached one before showing, so after a
     * direct show isCacheAdEnable is false until preCacheAd runs again.
     */
    private void showReward(final int tu) {
        if (mMaterial != null) {
            bbase.carrack().destroy(mMaterial);
        }
        if (mCacheMaterial != null) {
            bbase.carrack().destroy(mCacheMaterial);
            mCacheMaterial = null;
        }
        // Rewards are reported through onRewarded here; unlike showCacheAd, this route attaches no
        // video-complete listener.
        bbase.carrack().showIncentive(tu, new IIncentiveMaterialListener() {
                    @Override
                    public void onDismissed() {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);
                    }

                    @Override
                    public void onRewarded(float rewardCount, String instruction) {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);
                        if (mListener != null) {
                            mListener.onReward();
                        }
                    }
                }, new OnMaterialClickListener() {
                    @Override
                    public void onMaterialClick() {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);

                        bbase.usage().recordADClick(tu, null, null);

                        if (mListener != null) {
                            mListener.onAdClick();
                        }
                    }
                },
                new OnMaterialCloseListener() {
                    @Override
                    public void onMaterialClose() {
                        // On this route the dialog is hidden only here and on fetch failure; the
                        // shown callback below leaves it up.
                        dismissLoading();

                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);

                        bbase.usage().recordADClose(tu, null, null);

                        if (mListener != null) {
                            mListener.onAdClose();
                        }
                        // Only spaces in the reward cache group are re-cached after close.
                        if (CacheTuUtilNew.sRewardTuList.contains(tu)) {
                            CacheTuUtilNew.startCacheTu(tu);
                        }
                    }
                },
                new CarrackManager.OnIncentiveMaterialFetchCallback() {
                    @Override
                    public void onSuccess(IIncentiveMaterial material) {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);

                        mMaterial = material;
                        mMaterial.setOnMaterialShownListener(new OnMaterialShownListener() {
                            @Override
                            public void onMaterialShown() {
                                TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);
                                if (mListener != null) {
                                    mListener.onAdShow();
                                }
                            }
                        });

                        if (mListener != null) {
                            mListener.onFetchAdSuccess(mMaterial);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();

                        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);

                        if (mListener != null) {
                            mListener.onFetchAdFailed();
                        }
                    }

                });

    }

    /**
     * Uses the same test as showCacheAd, which decides between playing the cache and falling back
     * to a fresh request.
     */
    public boolean isCacheAdEnable() {
        return mCacheMaterial != null && !mCacheMaterial.isExpired();
    }

    @Override
    public void onDestroy() {
        // Releases the cached material first, then the inherited material for mTu, then the
        // listener, dialog and context, so late callbacks find a null listener and do nothing.
        if (mCacheMaterial != null) {
            bbase.carrack().destroy(mCacheMaterial);
            mCacheMaterial = null;
        }

        destroyAd(mTu);

        mListener = null;
        dismissLoading();
        mLoadingDialog = null;
        mContext = null;
    }

    /**
     * Returns with no callback when ads are off, the network is down or requests are not allowed;
     * progress is only logged.
     */
    public void preCacheAd() {
        Log.i(TAG, String.format(StringResolver.resolve(""), mTu));
        if (!AdUtils.isAdOpen()) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) { //无网络下直接返回
            return;
        }
        if (bbase.carrack().allowRequestMaterial()) {
            // The old cached material is destroyed before the new request, so the cache is empty
            // while the request is in flight and isCacheAdEnable reports false.
            if (mCacheMaterial != null) {
                bbase.carrack().destroy(mCacheMaterial);
                mCacheMaterial = null;
            }
            bbase.carrack().requestMaterialBySourceName(mTu, new LoadMaterialCallBack() {
                @Override
                public void onFinished() {
                    // This is the only place the cache is filled; on failure mCacheMaterial stays
                    // null because it was cleared before the request.
                    mCacheMaterial = bbase.carrack().fetchIncentiveMaterial(mTu);
                }

                @Override
                public void onFailed() {
                    Log.i(StringResolver.resolve(""), String.format(StringResolver.resolve(""), mTu));
                }
            }, null);
        }
    }

    /**
     * Every listener, including the video-complete one, is set on the material itself before show.
     * A missing or expired cache falls back to startRewardAD(true), which shows the loading dialog
     * and requests fresh material.
     */
    public void showCacheAd() {
        if (mCacheMaterial != null && !mCacheMaterial.isExpired()) {
            mCacheMaterial.setIncentiveMaterialListener(new IIncentiveMaterialListener() {
                @Override
                public void onDismissed() {
                    Log.i(StringResolver.resolve(""), StringResolver.resolve("") + mTu);
                }

                @Override
                public void onRewarded(float rewardCount, String instruction) {
                    Log.i(StringResolver.resolve(""), StringResolver.resolve("") + mTu);
                    if (mListener != null) {
                        mListener.onReward();
                    }
                }
            });
            mCacheMaterial.setIncentiveVideoListener(new IIncentiveVideoListener() {
                @Override
                public void onVideoComplete() {
                    Log.i(StringResolver.resolve(""), StringResolver.resolve("") + mTu);
                    if (mListener != null) {
                        mListener.onVideoComplete();
                    }
                }
            });
            mCacheMaterial.setOnMaterialShownListener(new OnMaterialShownListener() {
                @Override
                public void onMaterialShown() {
                    Log.i(StringResolver.resolve(""), StringResolver.resolve("") + mTu);
                    if (mListener != null) {
                        mListener.onAdShow();
                    }
                }
            });
            mCacheMaterial.setOnMaterialClickListener(new OnMaterialClickListener() {
                @Override
                public void onMaterialClick() {
                    Log.i(StringResolver.resolve(""), StringResolver.resolve("") + mTu);
                    bbase.usage().recordADClick(mTu, null, null);
                    if (mListener != null) {
                        mListener.onAdClick();
                    }
                }
            });
            // This route neither restarts caching for mTu nor touches the loading dialog on close,
            // and it never shows the dialog itself.
            mCacheMaterial.setOnMaterialCloseListener(new OnMaterialCloseListener() {
                @Override
                public void onMaterialClose() {
                    Log.i(StringResolver.resolve(""), StringResolver.resolve("") + mTu);
                    bbase.usage().recordADClose(mTu, null, null);
                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                }
            });
            mCacheMaterial.show(mContext);
        } else {
            startRewardAD(true);
        }
    }

    /**
     * Same as startRewardAD(true); both use the constructor's mTu and no request options.
     */
    public void startRewardAD() {
        showRewardAd(mTu, true, null);
    }

    public void startRewardAD(boolean showLoading) {
        showRewardAd(mTu, showLoading, null);
    }

    /**
     * Checks run in order. A tu of 0 returns with no callback at all, ads off reports onAdDisable,
     * and no network shows a toast and reports onFetchAdFailed. The loading dialog is shown only
     * after all three pass.
     */
    private void showRewardAd(final int rewardTu, final boolean needShowLoading, HashMap<String, Object> options) {
        Log.i(TAG, String.format(StringResolver.resolve(""), rewardTu));
        if (rewardTu == 0) {
            return;
        }
        if (!AdUtils.isAdOpen()) {
            if (mListener != null) {
                mListener.onAdDisable();
            }
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) { //无网络下直接返回
            ToastUtil.showMessageInCenter(mContext, StringResolver.resolve(""));
            if (mListener != null) {
                mListener.onFetchAdFailed();
            }
            return;
        }

        // Because the dialog is shown before branching, each failing branch below dismisses it;
        // the prefetch and cached routes leave that to showReward's close or failure callbacks.
        if (needShowLoading) {
            showLoading();
        }

        // Prefetched material is reused only when rewardTu equals mTu; both public entry points
        // pass mTu, so this branch runs whenever mPrefetchAd is set.
        if (mPrefetchAd && mTu == rewardTu) {
            showReward(this.mTu);
        } else if (bbase.carrack().allowRequestMaterial()) {
            TLog.i(TAG, String.format(StringResolver.resolve(""), rewardTu));

            // The whole reward group is the candidate list, whether or not rewardTu belongs to it.
            // For example, with rewardTu 3 and a group of 3 and 8 where space 8's material has the
            // higher eCPM, availableTu is 8 and showReward(8) runs instead of a request for 3.
            List<Integer> cacheList = new ArrayList<>();
            cacheList.addAll(CacheTuUtilNew.sRewardTuList);
            int availableTu = bbase.carrack().getHighestEcpmMaterialSpace(cacheList);
            TLog.i(StringResolver.resolve(""), String.format(StringResolver.resolve(""), availableTu));
            // A positive space means cached material can be shown at once; otherwise material for
            // rewardTu itself is requested.
            if (availableTu > 0) {
                showReward(availableTu);
                return;
            }
            bbase.carrack().requestMaterialBySourceName(rewardTu, new LoadMaterialCallBack() {
                @Override
                public void onFinished() {
                    Log.i(StringResolver.resolve(""), String.format(StringResolver.resolve(""), rewardTu));
                    showReward(rewardTu);
                }

                @Override
                public void onFailed() {
                    Log.i(StringResolver.resolve(""), String.format(StringResolver.resolve(""), rewardTu));
                    // The listener hears the failure before the dialog is closed.
                    if (mListener != null) {
                        mListener.onFetchAdFailed();
                    }
                    dismissLoading();
                }
            }, options);
        } else {
            // Requests are not allowed at this point, so the failure is reported and the dialog
            // shown above is closed.
            Log.i(TAG, String.format(StringResolver.resolve(""), rewardTu));
            if (mListener != null) {
                mListener.onFetchAdFailed();
            }
            dismissLoading();
        }
    }

}
