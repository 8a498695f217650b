/*
 * Gson-mapped envelope of common response fields (platform flag, timestamp, result code, request
 * id, error message), exposed as public fields. toString prints them as decrypted labels joined
 * with each value in declaration order.
 */
package com.daltedex.module_callershow.ringtone.bean;

import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.StringResolver;

public class BaseResult {
    @SerializedName("is_ios")
    public boolean isIOS;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("result_code")
    public int resultCode;
    @SerializedName("req_id")
    public int reqId;
    @SerializedName("err_msg")
    public String errMsg;

    @Override
    public String toString() {
        return "" + StringResolver.decrypt("")
            + isIOS
            + ""
            + StringResolver.decrypt("")
            + timestamp
            + ""
            + StringResolver.decrypt("")
            + resultCode
            + ""
            + StringResolver.decrypt("")
            + reqId
            + ""
            + StringResolver.decrypt("")
            + errMsg
            + "";
    }
}
