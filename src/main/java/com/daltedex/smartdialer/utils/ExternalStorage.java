package com.daltedex.smartdialer.utils;

import android.os.Environment;

import com.daltedex.smartdialer.model.ModelManager;

import java.io.File;

/**
 * The app's directories on the shared storage (the sd card).
 */
public class ExternalStorage {

    public static boolean isSdcardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The named directory in the app's folder on the sd card, made if absent; null if it can't be.
     */
    public static File getDirectory(String name) {
        File root = ModelManager.getContext().getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = new File(root, name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
