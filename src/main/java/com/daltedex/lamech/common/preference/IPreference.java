package com.daltedex.lamech.common.preference;

/**
 * The host app's key-value store the SDK keeps its state in.
 */
public interface IPreference {
    String get(String key, String defaultValue);

    void put(String key, String value);
}
