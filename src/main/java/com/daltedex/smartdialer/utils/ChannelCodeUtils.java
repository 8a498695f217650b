package com.daltedex.smartdialer.utils;

import android.content.Context;

import com.daltedex.business.bbase;

/**
 * The distribution channel of this build, from the manifest meta-data CHANNEL_CODE.
 */
public class ChannelCodeUtils {

    private static final String META_CHANNEL_CODE = "CHANNEL_CODE";
    private static final String GOOGLE_CHANNEL_CODE = "google";

    public static String getChannelCode(Context context) {
        return ManifestMetaInfoUtil.getMetaValue(context, META_CHANNEL_CODE);
    }

    public static boolean isGoogleChannel() {
        return GOOGLE_CHANNEL_CODE.equals(getChannelCode(bbase.app()));
    }

    /**
     * Crash reports name the build by its channel: the version reported is "<channel>_<version>".
     */
    public static String getBuglyPrefix(Context context) {
        return getChannelCode(context);
    }
}
