package com.daltedex.metis.permission;

import android.os.Build;
import android.os.Handler;

import com.daltedex.metis.Metis;
import com.daltedex.metis.util.MetisLogger;
import com.daltedex.metis.util.SPHelper;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;

class AmsRecord {
    public final static String TAG = StringResolver.resolve("");
    private static SPHelper helper = new SPHelper(StringResolver.resolve(""));

    public static void doRecord(String path, final int ret) {
        long start = System.currentTimeMillis();
        long last = getLastRequestTime();
        final HashMap<String, Object> map = new HashMap<>();
        map.put(StringResolver.resolve(""), path);
        map.put(StringResolver.resolve(""), ret);
        map.put(StringResolver.resolve(""), start);
        map.put(StringResolver.resolve(""), last);
        map.put(StringResolver.resolve(""), Build.VERSION.SDK_INT);
        MetisLogger.d(TAG, StringResolver.resolve("") + map.toString());
        MetisLogger.d(TAG, StringResolver.resolve("") + (start - last));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Metis.getInstance().onStatisticRecord(StringResolver.resolve(""), map);
            }
        }, 1000);

    }

    private static long getLastRequestTime() {
        long lastTime = helper.getLong(StringResolver.resolve(""));
        helper.setLong(StringResolver.resolve(""), System.currentTimeMillis());
        return lastTime;
    }
}
