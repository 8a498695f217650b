/*
 * Holds all mediation state behind one shared instance. initialize must run first, because it
 * fills the placement list that every request reads. requestMaterial picks or creates the space's
 * Source and filters placements by space and format, and load then tries them recursively, one
 * loader at a time, until ads arrive or the list runs out. Ads go into a per-space cache guarded
 * by its own lock, and expired ads are purged on every read.
 */
package com.eldedor.android.mediation.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.eldedor.android.mediation.MaterialCpaUpdater;
import com.eldedor.android.mediation.api.IMaterialCpaUpdater;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.api.StripSize;
import com.eldedor.android.mediation.impl.IMaterialLoaderType;
import com.eldedor.android.mediation.impl.IPlatform;
import com.eldedor.android.mediation.impl.IPlatformUniform;
import com.eldedor.android.mediation.impl.IncentiveMaterialImpl;
import com.eldedor.android.mediation.impl.LoadImpl;
import com.eldedor.android.mediation.impl.MaterialImpl;
import com.eldedor.android.mediation.wrapper.MediationWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mediation core. The host hands in its config and its platforms: each platform checks its
 * part of the config ({@code appIds}, {@code placements}) and is initialised; each placement
 * ({@code space}, {@code platform} name, loader {@code type} id, placement {@code id}, {@code ecpm})
 * joins a material space (tu) to one loader of a platform. A request for a space runs its
 * placements from the highest eCPM down until one fills, and keeps the ads in the space's cache.
 */
public class MediationManager {
    private static final String TAG = "MediationManager";
    /**
     * Format numbers 1 to 7 follow the order of the loader-type lists built in initialize, where
     * format n reads list index n - 1.
     */
    public static final int FORMAT_EMBEDDED = 1;
    public static final int FORMAT_SPLASH = 2;
    public static final int FORMAT_DRAW = 3;
    public static final int FORMAT_INCENTIVE = 4;
    public static final int FORMAT_POPUP = 5;
    public static final int FORMAT_STRIP = 6;
    public static final int FORMAT_NOTIFICATION = 7;

    public static DataCollect sDataCollect;
    private static volatile MediationManager sInstance;

    private Context mContext;
    private volatile boolean mInitialized;
    private final GlobalConfig mGlobalConfig = new GlobalConfig();
    private final IMaterialCpaUpdater mCpaUpdater = new MaterialCpaUpdater();
    /**
     * Guarded by this object's lock: only initialize writes it, and placements() copies it out.
     */
    private final List<Placement> mPlacements = new ArrayList<>();
    /**
     * A concurrent map, because sources are created and looked up without a lock.
     */
    private final Map<Integer, Source> mSources = new ConcurrentHashMap<>();
    /**
     * A plain map, so every access, including through cache(), happens while holding the mCache
     * lock.
     */
    private final Map<Integer, List<MaterialImpl>> mCache = new HashMap<>();
    private WeakReference<Activity> mResumedActivity;

    /**
     * One instance is passed to every platform; the exposed SDK object is not recorded, and both
     * events log the same fields.
     */
    private final IPlatformUniform mUniform = new IPlatformUniform() {
        @Override
        public Activity getActivityContext() {
            return mResumedActivity == null ? null : mResumedActivity.get();
        }

        @Override
        public void trackAdClick(MaterialImpl material) {
            record("ad_click", material);
        }

        @Override
        public void trackAdExpose(Object sdkAd, MaterialImpl material) {
            record("ad_expose", material);
        }
    };

    public static MediationManager getInstance() {
        if (sInstance == null) {
            synchronized (MediationManager.class) {
                if (sInstance == null) {
                    sInstance = new MediationManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public GlobalConfig getGlobalConfig() {
        return mGlobalConfig;
    }

    public IMaterialCpaUpdater getCpaUpdater() {
        return mCpaUpdater;
    }

    /**
     * A later call replaces the placements of the earlier one.
     *
     * @return true when at least one placement is served by an initialised platform
     */
    public synchronized boolean initialize(Context context, JSONObject config, IPlatform... platforms) {
        // The application context avoids holding an activity; the given context is used only when
        // it has none.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        MediationWrapper.INSTANCE.init(mContext);
        // Only the first call can register the tracker, because both returns set mInitialized, so
        // repeated calls add no duplicate callbacks.
        if (!mInitialized && mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new ResumedActivityTracker());
        }
        // Cleared first, so a later config replaces all placements, even one that ends without
        // appIds or placements.
        mPlacements.clear();
        mGlobalConfig.read(config.optJSONObject("global"));
        JSONObject appIds = config.optJSONObject("appIds");
        JSONArray placements = config.optJSONArray("placements");
        if (appIds == null || placements == null) {
            mInitialized = true;
            return false;
        }
        for (IPlatform platform : platforms) {
            try {
                // checkInitConfig runs first, and initialize runs only if it passes. A false from
                // either, or a RuntimeException, skips the platform and adds none of its
                // placements.
                if (!platform.checkInitConfig(mContext, appIds, placements) || !platform.initialize(mContext, mUniform)) {
                    continue;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "platform not initialised: " + platform.getClass().getSimpleName(), e);
                continue;
            }
            // This order must match FORMAT_EMBEDDED through FORMAT_NOTIFICATION.
            List<List<IMaterialLoaderType>> types = Arrays.asList(platform.getEmbeddedType(), platform.getSplashType(),
                    platform.getDrawType(), platform.getIncentiveType(), platform.getPopupType(),
                    platform.getStripType(), platform.getNotificationType());
            for (int i = 0; i < placements.length(); i++) {
                JSONObject p = placements.optJSONObject(i);
                if (p == null || !platform.getName().equals(p.optString("platform"))) {
                    continue;
                }
                // Every format is searched, so a loader type whose id appears in two lists yields
                // two placements for one entry. For example, type 3 listed for both embedded and
                // strip gives formats 1 and 6.
                for (int format = FORMAT_EMBEDDED; format <= types.size(); format++) {
                    List<IMaterialLoaderType> formatTypes = types.get(format - 1);
                    for (IMaterialLoaderType type : formatTypes == null ? new ArrayList<IMaterialLoaderType>() : formatTypes) {
                        if (type.getId() == p.optInt("type")) {
                            // A missing space, ecpm or config_id becomes 0, so an entry without
                            // ecpm sorts behind every positive one.
                            mPlacements.add(new Placement(p.optInt("space"), format, type, p.optString("id"),
                                    p.optDouble("ecpm", 0), p.optInt("config_id")));
                        }
                    }
                }
            }
        }
        mInitialized = true;
        return !mPlacements.isEmpty();
    }

    /**
     * Each create call replaces the space's Source and drops any size set earlier; embedded spaces
     * ask for count ads per load, the others for one.
     */
    public void createEmbeddedSource(int space, int count) {
        mSources.put(space, new Source(space, FORMAT_EMBEDDED, count));
    }

    public void createIncentiveSource(int space) {
        mSources.put(space, new Source(space, FORMAT_INCENTIVE, 1));
    }

    public void createPopupSource(int space) {
        mSources.put(space, new Source(space, FORMAT_POPUP, 1));
    }

    /** A space no one created takes the format of its first placement. */
    private Source source(int space) {
        Source source = mSources.get(space);
        // Stays null when no placement uses this space, and requestMaterial then fails at once.
        if (source == null) {
            for (Placement p : placements()) {
                if (p.space == space) {
                    source = new Source(space, p.format, 1);
                    mSources.put(space, source);
                    break;
                }
            }
        }
        return source;
    }

    private synchronized List<Placement> placements() {
        // The copy is taken under the lock, so callers can iterate while initialize clears and
        // refills the list.
        return new ArrayList<>(mPlacements);
    }

    public void setTemplateSize(int space, StripSize size) {
        Source source = source(space);
        if (source != null) {
            source.expectSize = size;
        }
    }

    public void requestMaterial(int space, LoadMaterialCallBack callBack) {
        Source source = source(space);
        List<Placement> waterfall = new ArrayList<>();
        if (source != null) {
            for (Placement p : placements()) {
                // Only placements of the source's format join, so other formats of the same space
                // are left out.
                if (p.space == space && p.format == source.format) {
                    waterfall.add(p);
                }
            }
        }
        // Highest eCPM comes first, and List.sort is stable, so equal values keep config order;
        // for example, eCPMs 5, 12 and 8 are tried as 12, 8, 5.
        waterfall.sort((a, b) -> Double.compare(b.ecpm, a.ecpm));
        // With no source the waterfall is empty, so load reports failure without touching the null
        // source.
        load(source, waterfall, 0, callBack);
    }

    private void load(final Source source, final List<Placement> waterfall, final int index,
            final LoadMaterialCallBack callBack) {
        if (index >= waterfall.size()) {
            if (callBack != null) {
                callBack.onFailed();
            }
            return;
        }
        final Placement p = waterfall.get(index);
        // The space number goes in as impId, and a null loader skips to the next placement.
        final LoadImpl loader = p.type.createLoadImpl(source.space, p.id, source.expectSize);
        if (loader == null) {
            load(source, waterfall, index + 1, callBack);
            return;
        }
        // Catches only exceptions thrown synchronously by load; failures reported later go through
        // onFailed to the same next step.
        try {
            loader.load(mContext, source.count, new LoadImpl.Callback() {
                @Override
                public void onLoaded(List<? extends MaterialImpl> materials) {
                    int inner = 0;
                    for (MaterialImpl material : materials) {
                        // index is the waterfall position and inner the order within this fill:
                        // two ads from the third placement get outer 2 with inner 0 and 1.
                        material.bind(source.space, p.configId, loader.getSSPId(), p.id, index, inner++, p.ecpm);
                        applyServerEcpm(material);
                    }
                    // The platform may answer on its own thread, so the cache is touched only
                    // under its lock.
                    synchronized (mCache) {
                        cache(source.space).addAll(materials);
                    }
                    if (callBack != null) {
                        // Called after the ads are cached, so the host can fetch them right away.
                        callBack.onFinished();
                    }
                }

                @Override
                public void onFailed(String reason) {
                    Log.i(TAG, "space " + source.space + " placement " + p.id + " failed: " + reason);
                    load(source, waterfall, index + 1, callBack);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "space " + source.space + " placement " + p.id + " failed", e);
            load(source, waterfall, index + 1, callBack);
        }
    }

    private void applyServerEcpm(MaterialImpl material) {
        // Only rewarded ads that name a package get a server eCPM; other ads, and server values of
        // 0 or less, keep the config eCPM.
        String pkg = material instanceof IncentiveMaterialImpl ? ((IncentiveMaterialImpl) material).getPkgName() : null;
        if (pkg != null && mCpaUpdater.isOpenEcpmServerUpdate()) {
            double ecpm = mCpaUpdater.getMaterialEcpm(pkg, material.getSspId());
            if (ecpm > 0) {
                material.setUpdatedEcpm(ecpm);
            }
        }
    }

    /**
     * Callers must hold the mCache lock. The list is created on first use and loses its expired
     * ads on each call, so every reader sees only valid ones.
     */
    private List<MaterialImpl> cache(int space) {
        List<MaterialImpl> list = mCache.get(space);
        if (list == null) {
            list = new ArrayList<>();
            mCache.put(space, list);
        }
        for (Iterator<MaterialImpl> it = list.iterator(); it.hasNext(); ) {
            if (it.next().isExpired()) {
                it.remove();
            }
        }
        return list;
    }

    /** Takes the oldest valid ad of the space out of its cache. */
    public MaterialImpl fetchMaterial(int space) {
        synchronized (mCache) {
            List<MaterialImpl> list = cache(space);
            // Index 0 is the oldest, because fills are appended at the end.
            return list.isEmpty() ? null : list.remove(0);
        }
    }

    public List<MaterialImpl> fetchMaterials(int space) {
        synchronized (mCache) {
            // The caller gets its own copy, and removing the key makes the next cache() call start
            // a fresh empty list.
            List<MaterialImpl> list = new ArrayList<>(cache(space));
            mCache.remove(space);
            return list;
        }
    }

    /** The space whose cache holds the valid ad of the highest eCPM; 0 when none holds one. */
    public int getHighestEcpmSpace(List<Integer> spaces) {
        // bestEcpm starts at -1, so even an ad of eCPM 0 wins. The strict comparison keeps the
        // earlier space on ties: spaces [3, 5] each holding an ad of 4.0 give 3.
        int best = 0;
        double bestEcpm = -1;
        synchronized (mCache) {
            for (int space : spaces) {
                for (MaterialImpl material : cache(space)) {
                    if (material.getUpdatedEcpm() > bestEcpm) {
                        bestEcpm = material.getUpdatedEcpm();
                        best = space;
                    }
                }
            }
        }
        return best;
    }

    private static void record(String event, MaterialImpl material) {
        if (sDataCollect != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("space", material.getMaterialSpace());
            data.put("ssp", material.getSspId());
            data.put("placement", material.getPlacement());
            data.put("type", material.getMaterialType());
            sDataCollect.recordData(event, data);
        }
    }

    private static class Source {
        final int space;
        final int format;
        final int count;
        StripSize expectSize;

        Source(int space, int format, int count) {
            this.space = space;
            this.format = format;
            this.count = count;
        }
    }

    private static class Placement {
        final int space;
        final int format;
        final IMaterialLoaderType type;
        final String id;
        final double ecpm;
        final int configId;

        Placement(int space, int format, IMaterialLoaderType type, String id, double ecpm, int configId) {
            this.space = space;
            this.format = format;
            this.type = type;
            this.id = id;
            this.ecpm = ecpm;
            this.configId = configId;
        }
    }

    private class ResumedActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            mResumedActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Clears only when the paused activity is the one held, so a resume that arrived first
            // is not undone.
            if (mResumedActivity != null && mResumedActivity.get() == activity) {
                mResumedActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
