package com.daltedex.permission.handler.interfaces;

/**
 * Configuration of the permission guide.
 */
public interface IConfigHandler {

    /** Experiment values the guide asks the host app for. */
    interface IEzCallback {
        boolean getEzBoolean(String key);

        int getEzInt(String key);

        String getEzString(String key);
    }
}
