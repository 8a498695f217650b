package com.daltedex.lamech.standin;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor push services behind Lamech (Xiaomi, OPPO, vivo, Huawei, Tencent; all
 * outside): an app registers on a channel and gets a registration id; deliver() hands a message to
 * the apps registered on a channel, as the vendor's service would.
 */
public class ThirdPartyPush {

    public interface Receiver {
        void onMessage(String channel, String payload);
    }

    private static final Map<String, Object[]> sRegistered = new ConcurrentHashMap<>();

    public static String register(Context context, String channel, String appId, String appKey, Receiver receiver) {
        String regId = channel + "-" + Integer.toHexString((context.getPackageName() + "/" + appId).hashCode());
        sRegistered.put(regId, new Object[]{channel, receiver});
        return regId;
    }

    public static void unregister(String regId) {
        sRegistered.remove(regId);
    }

    /** Hands the message to every app registered on the channel; answers how many got it. */
    public static int deliver(String channel, String payload) {
        int count = 0;
        for (Object[] reg : sRegistered.values()) {
            if (reg[0].equals(channel)) {
                ((Receiver) reg[1]).onMessage(channel, payload);
                count++;
            }
        }
        return count;
    }
}
