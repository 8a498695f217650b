package com.daltedex.smartdialer.utils;

import android.os.Environment;

/**
 * The state of the shared storage (the sd card).
 */
public class ExternalStorage {

    public static boolean isSdcardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
