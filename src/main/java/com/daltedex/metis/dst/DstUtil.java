/*
 * Tracks the lifecycle of instances whose name contains any of four resolved substrings, and sends
 * one statistics record per instance. Entries live in a static map keyed by hash code. onCreate
 * must come first and creates the entry. onStart fills the start data only once. onStop removes
 * the entry and records it only if a start was seen. The show-time getters read and then overwrite
 * stored timestamps, so each call returns the time of the previous call.
 */
package com.daltedex.metis.dst;

import android.os.Build;

import com.daltedex.metis.Metis;
import com.daltedex.metis.util.MetisLogger;
import com.daltedex.metis.util.SPHelper;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;

public class DstUtil {

    public static final String TAG = StringResolver.resolve("");
    private static final String YX = StringResolver.resolve("");
    private static final String WALK = StringResolver.resolve("");
    private static final String WALK2 = StringResolver.resolve("");
    private static final String PCU = StringResolver.resolve("");

    /**
     * Shared by the three lifecycle methods. onCreate adds entries and onStop removes them, so an
     * instance that is created but never stopped stays in the map.
     */
    private static HashMap<Integer, DstModel> mMap = new HashMap<>();
    private static SPHelper mSPHelper = new SPHelper(StringResolver.resolve(""));

    // Returns the previously stored show time and stores the current time in its place.
    public static long getLastShowTime() {
        long ret = mSPHelper.getLong(StringResolver.resolve(""));
        mSPHelper.setLong(StringResolver.resolve(""), System.currentTimeMillis());
        return ret;
    }

    // Same as getLastShowTime, but kept separately per type.
    public static long getLastShowTimeByType(final String type) {
        // Adding the type to a resolved prefix gives each type its own stored timestamp.
        final String key = StringResolver.resolve("") + type;
        long ret = mSPHelper.getLong(key);
        mSPHelper.setLong(key, System.currentTimeMillis());
        return ret;
    }

    private static boolean match(final String name) {
        // A null name never matches, and containing any one of the substrings is enough.
        return name != null && (name.contains(WALK) || name.contains(WALK2) || name.contains(YX) || name.contains(PCU));
    }

    public static void onCreate(final int hashCode, final String name) {
        if (!match(name)) {
            return;
        }
        if (mMap != null) {
            MetisLogger.d(TAG, StringResolver.resolve("") + name);
            DstModel dstModel = new DstModel();
            dstModel.name = name;
            dstModel.triggerTime = System.currentTimeMillis();
            // The unlock time is copied when the entry is created, so a later unlock does not
            // change this instance's record.
            dstModel.unLockTime = Metis.mScreenUnLockTime_dst;
            mMap.put(hashCode, dstModel);
        }
    }

    public static void onStart(final int hashCode, final String name, final String lastName) {
        if (!match(name)) {
            return;
        }
        // If no onCreate came first for this hash code, the start is ignored.
        if (mMap != null && mMap.containsKey(hashCode)) {
            MetisLogger.d(TAG, StringResolver.resolve("") + name);
            DstModel dstModel = mMap.get(hashCode);
            // Only the first start of a tracked instance is recorded.
            if (dstModel.onStartTime == 0) {
                dstModel.onStartTime = System.currentTimeMillis();
                dstModel.lastName = lastName == null ? "" : lastName;
                // Both calls also store the current time as the new last-show time, so the next
                // instance that starts sees this start.
                dstModel.lastShowTime = getLastShowTime();
                dstModel.lastShowTimeByType = getLastShowTimeByType(name);
            }
        }
    }

    public static void onStop(final int hashCode, final String name, final String nextName) {
        if (!match(name)) {
            return;
        }
        if (mMap != null && mMap.containsKey(hashCode)) {
            MetisLogger.d(TAG, StringResolver.resolve("") + name);
            // The entry is removed even when no start was recorded, so a stop without a start
            // drops it without a record.
            DstModel dstModel = mMap.remove(hashCode);
            if (dstModel.onStartTime != 0) {
                dstModel.onStopTime = System.currentTimeMillis();
                // A next name equal to the current name is stored as empty, the same as a null
                // one.
                dstModel.nextName = (nextName == null || nextName.equals(name)) ? "" : nextName;
                record(dstModel);
            }
        }
    }

    private static void record(final DstModel model) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringResolver.resolve(""), model.name);
        map.put(StringResolver.resolve(""), model.nextName);
        map.put(StringResolver.resolve(""), model.lastName);
        map.put(StringResolver.resolve(""), model.triggerTime);
        map.put(StringResolver.resolve(""), model.onStartTime);
        map.put(StringResolver.resolve(""), model.onStopTime);
        map.put(StringResolver.resolve(""), model.unLockTime);
        map.put(StringResolver.resolve(""), model.lastShowTime);
        map.put(StringResolver.resolve(""), model.lastShowTimeByType);
        map.put(StringResolver.resolve(""), Build.VERSION.SDK_INT);
        // Logs the visible duration in milliseconds: for example, a start at 1000 and a stop at
        // 4500 give 3500.
        MetisLogger.d(TAG, StringResolver.resolve("") + (model.onStopTime - model.onStartTime));
        MetisLogger.d(TAG, StringResolver.resolve("") + map.toString());
        // Passes the map to Metis under a resolved event name, and it includes the device SDK
        // level.
        Metis.getInstance().onStatisticRecord(StringResolver.resolve(""), map);
    }
}
