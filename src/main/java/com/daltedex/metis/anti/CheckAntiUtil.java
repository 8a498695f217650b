package com.daltedex.metis.anti;

import android.content.Context;
import android.os.Build;

import com.daltedex.metis.Metis;
import com.daltedex.metis.util.MetisLogger;

import java.util.HashMap;

/**
 * Anti-fraud probe of the environment (emulator, proxy), run once off the main thread and recorded.
 */
public class CheckAntiUtil {
    private static final String TAG = "CheckAntiUtil";

    public static void testEPInThread(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("emulator", isEmulator());
                map.put("proxy", System.getProperty("http.proxyHost") != null);
                MetisLogger.d(TAG, "environment " + map);
                Metis.getInstance().onStatisticRecord("anti_ep", map);
            }
        }, TAG).start();
    }

    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk");
    }
}
