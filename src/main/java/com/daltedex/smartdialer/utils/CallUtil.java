package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Whether a call is going on, so that the in-call screen is in front.
 */
public class CallUtil {

    public static boolean isCallActivityActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }
}
