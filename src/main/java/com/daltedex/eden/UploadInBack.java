package com.daltedex.eden;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.usage.StatRecorder;

/**
 * Uploads the usage records kept on the device (the eden page events among them) in the
 * background. An upload needs the account's token; without one the records wait. Unless forced,
 * it runs at most once per {@link #UPLOAD_INTERVAL}.
 */
public class UploadInBack {

    private static final String TAG = "UploadInBack";
    private static final String KEY_LAST_UPLOAD = "eden_last_upload_time";
    private static final long UPLOAD_INTERVAL = 10 * 60 * 1000L;

    private static final UploadInBack sInstance = new UploadInBack();

    public static UploadInBack getInstance() {
        return sInstance;
    }

    public void checkAndUpload(String token, boolean force) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!force && now - PrefUtil.getKeyLong(KEY_LAST_UPLOAD, 0) < UPLOAD_INTERVAL) {
            return;
        }
        PrefUtil.setKey(KEY_LAST_UPLOAD, now);
        TLog.i(TAG, "upload usage records");
        StatRecorder.realTimeSend();
    }
}
