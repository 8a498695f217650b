package com.daltedex.dialer.base.stat;

import org.json.JSONObject;

/**
 * What the host app gives {@link StatRecorder}: the way a batch of records is sent on.
 */
public interface StatAssist {

    /**
     * Sends one batch ({@code usage}, {@code google_channel} and the {@code records} array).
     * Called on a background thread.
     *
     * @return true when the batch has been taken, so its records count as sent
     */
    boolean send(JSONObject batch);
}
