/*
 * Process-wide singleton map from string keys to long values.
 */
package com.daltedex.smartdialer.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the life of the process only.
 */
public class MemoryCacheManager {

    private static final MemoryCacheManager sInst = new MemoryCacheManager();
    /**
     * Being a ConcurrentHashMap, it takes puts from several threads without a lock, and a null key
     * throws.
     */
    private final ConcurrentHashMap<String, Long> mLongs = new ConcurrentHashMap<>();

    public static MemoryCacheManager getsInst() {
        return sInst;
    }

    public void setKeyLong(String key, long value) {
        mLongs.put(key, value);
    }
}
