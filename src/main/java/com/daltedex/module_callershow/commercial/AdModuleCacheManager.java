/*
 * Fetches ad materials for a placement id in the background and keeps the latest non-empty list
 * for each id in one process-wide map. startCache checks the global ad switch, then runs
 * getAdObservable on an io thread. That call asks the mediation layer for materials and waits up
 * to about ten seconds. Whichever of success, failure or timeout comes first emits a single
 * AdModuleCacheModel. The subscriber stores non-empty lists under their id and calls the caller's
 * callback, and getCacheAD and getCacheADList read the map afterwards.
 */
package com.daltedex.module_callershow.commercial;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.tool.matrix_magicring.StringResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AdModuleCacheManager {

    private String TAG = StringResolver.resolve("");
    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile AdModuleCacheManager sAdCacheManager;
    private boolean mIsCaching = false;
    /**
     * Keyed by placement id. It is written from the io thread and read from callers on other
     * threads, hence the concurrent map, which also rejects null keys and values.
     */
    private Map<Integer, List<IEmbeddedMaterial>> mCacheList;

    private AdModuleCacheManager() {
        mCacheList = new ConcurrentHashMap<>();
    }

    /**
     * Each subscription emits exactly one model through onNext: the loaded list, or an empty list
     * on failure or timeout.
     */
    private Observable<AdModuleCacheModel> getAdObservable(final int tu, final int adn) {

        TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);

        return Observable.create(new Observable.OnSubscribe<AdModuleCacheModel>() {
            @Override
            public void call(final Subscriber<? super AdModuleCacheModel> subscriber) {

                TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + tu);

                // Shared by the two callbacks and the timeout below, so only the first of the
                // three to flip it emits a result.
                final AtomicBoolean answered = new AtomicBoolean(false);

                bbase.carrack().requestMaterialBySourceName(tu, new LoadMaterialCallBack() {
                    @Override
                    public void onFailed() {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        if (!answered.compareAndSet(false, true)) return;
                        subscriber.onNext(new AdModuleCacheModel(tu, new ArrayList<IEmbeddedMaterial>()));
                    }

                    @Override
                    public void onFinished() {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        if (!answered.compareAndSet(false, true)) return;
                        List<IEmbeddedMaterial> materials = bbase.carrack().fetchEmbeddedMaterials(tu);
                        subscriber.onNext(new AdModuleCacheModel(tu, materials));
                    }
                });

                // Polls once a second, ten times. If no callback ever arrives, interval counts 10
                // down to 0 and the wait ends after about ten seconds.
                int interval = 10;
                while (!answered.get()) {

                    TLog.i(StringResolver.resolve(""), StringResolver.resolve("") + interval);

                    try {
                        // This blocks the subscribing thread, which startCache puts on
                        // Schedulers.io, so the caller's thread is not held.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    interval--;
                    if (interval <= 0) {
                        break;
                    }
                }

                // The compareAndSet means a callback that won the race in the last instant keeps
                // its result, and the timeout emits nothing.
                if (answered.compareAndSet(false, true)) {
                    subscriber.onNext(new AdModuleCacheModel(tu, new ArrayList<IEmbeddedMaterial>()));
                }
            }
        });
    }

    public static AdModuleCacheManager getInstance() {
        if (sAdCacheManager == null) {
            synchronized (AdModuleCacheManager.class) {
                if (sAdCacheManager == null) {
                    sAdCacheManager = new AdModuleCacheManager();
                }
            }
        }
        return sAdCacheManager;
    }

    /**
     * Returns the first material without removing it, so repeated calls hand back the same one.
     * Returns null for an unknown id or an empty list.
     */
    public IEmbeddedMaterial getCacheAD(int tu) {
        if (mCacheList != null && mCacheList.containsKey(tu)) {
            List<IEmbeddedMaterial> materials = mCacheList.get(tu);
            if (materials != null && materials.size() > 0) {
                return materials.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the list object held in the map, or null when nothing was cached for this id.
     */
    public List<IEmbeddedMaterial> getCacheADList(int tu) {
        if (mCacheList != null && mCacheList.containsKey(tu)) {
            return mCacheList.get(tu);
        } else {
            return null;
        }
    }

    /**
     * The callback runs on whichever thread emits the result, since there is no observeOn. That
     * may be a mediation callback thread or the io thread.
     */
    public void startCache(final int tu, final int adn, final AdFetchCallback callback) {

        TLog.i(ModuleCommercialUtil.TAG, StringResolver.resolve("") + tu);

        // With ads switched off, it reports finished at once and leaves the cache untouched.
        if (!AdUtils.isAdOpen()) {
            TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
            TLog.i(TAG, StringResolver.resolve(""));
            if (callback != null) {
                callback.finished();

            }
            return;

        }

        mIsCaching = true;
        // Wrapping the id in just and flatMap defers getAdObservable, so its blocking wait happens
        // on the io scheduler.
        Observable.just(tu).flatMap(new Func1<Integer, Observable<AdModuleCacheModel>>() {
            @Override
            public Observable<AdModuleCacheModel> call(Integer tu) {

                TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                return getAdObservable(tu, adn);
            }
        }).subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<AdModuleCacheModel>() {
                    @Override
                    public void onCompleted() {
                        mIsCaching = false;

                    }

                    @Override
                    public void onError(Throwable e) {

                        TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        mIsCaching = false;
                        if (callback != null) {
                            callback.finished();
                        }
                    }

                    @Override
                    public void onNext(AdModuleCacheModel adCacheModel) {

                        TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        TLog.i(TAG, StringResolver.resolve("") + adCacheModel);
                        // An empty result keeps any earlier list for this id rather than clearing
                        // it.
                        if (!ModuleCommercialUtil.isEmpty(adCacheModel.mAdList)) {

                            TLog.i(ModuleCommercialUtil.TAG, StringResolver.resolve(""), adCacheModel.mTu);
                            // Replaces whatever list was stored for this id before.
                            mCacheList.put(adCacheModel.mTu, adCacheModel.mAdList);
                            TLog.i(ModuleCommercialUtil.TAG, StringResolver.resolve("") + adCacheModel.mTu + StringResolver.resolve("") + adCacheModel.mAdList.size());

                        } else {
                            TLog.i(ModuleCommercialUtil.TAG, StringResolver.resolve(""));
                        }
                        mIsCaching = false;
                        if (callback != null) {
                            callback.finished();
                        }
                    }
                });
    }


    /**
     * Invoked after each fetch attempt whatever the outcome, including when ads are off and
     * nothing is requested.
     */
    public interface AdFetchCallback {
        void finished();
    }
}
