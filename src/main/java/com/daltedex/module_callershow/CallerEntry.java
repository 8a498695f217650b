package com.daltedex.module_callershow;

import android.content.Context;

/**
 * Entry of the caller-show module: the host application hands in its adapter once
 * (TPApplication, main process) and the module asks it for host-side values.
 */
public class CallerEntry {

    private static IAdapter sAdapter;

    public static void init(IAdapter adapter) {
        sAdapter = adapter;
    }

    public static String getControllerValue(String key) {
        // the adapter is set only after the privacy consent; before that no controller value exists
        return sAdapter == null ? null : sAdapter.getControllerValue(key);
    }

    public interface IShareCallback {
    }

    public interface IAdapter {
        void goToEarnPage(int entrance);

        void startTPDTabActivity();

        boolean isAppForeground();

        String getSessionUUID();

        boolean isLoginDebug();

        String getControllerValue(String key);

        int getCallerShowTTRewardTime();

        void shareWithUrl(Context context, String mediaType, String pkg, String base64ShareImage,
                          String base64BlurShareImage, String url, String title, IShareCallback callback);

        String getChannelCode();

        void triggerDiv(String divNames);

        String getLocationFromPhoneNumber(String phoneNumber);

        boolean canAdShow(String side);

        boolean isInDialerMode();

        boolean goToMatrixFontPage();

        void doActivate();

        String getEzalterValue(String key, String defaultVal);

        int getCurrentTabIndex();

        void startWithDrawActivity(Context context);
    }
}
