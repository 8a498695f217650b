/*
 * Request body wrapper: the value is turned into JSON with the shared Gson and passed through
 * DataEncoder. The result is sent under the single key "data".
 */
package com.valvatec.game.antiaddiction.server;

import com.google.gson.annotations.SerializedName;
import com.eldedor.android.resource.ui.core.DataEncoder;
import com.valvatec.game.antiaddiction.utils.GsonHolder;

public final class RequestPayload<T> {
    @SerializedName("data")
    private String payload;

    public RequestPayload(T payload) {
        this.payload = DataEncoder.encode(GsonHolder.INSTANCE.getGson().toJson(payload));
    }
}
