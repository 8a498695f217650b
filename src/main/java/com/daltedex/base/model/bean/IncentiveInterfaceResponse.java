/*
 * Gson fills each public field from the JSON key named in its annotation, and the caller picks the
 * payload type through T, so result holds whatever object that type parses into.
 */
package com.daltedex.base.model.bean;

import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.StringResolver;

public class IncentiveInterfaceResponse<T> {
    @SerializedName("is_ios")
    public boolean isIos;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("err_msg")
    public String errMsg;
    @SerializedName("result")
    public T result;
    @SerializedName("req_id")
    public int reqId;
    @SerializedName("result_code")
    public int resultCode;

    @Override
    public String toString() {
        // Joins a resolved label to each field in declaration order; a null field prints as the
        // word null.
        return StringResolver.resolve("") + isIos +
                StringResolver.resolve("") + timestamp + "" +
                StringResolver.resolve("") + errMsg + "" +
                StringResolver.resolve("") + result +
                StringResolver.resolve("") + reqId +
                StringResolver.resolve("") + resultCode + "";
    }
}
