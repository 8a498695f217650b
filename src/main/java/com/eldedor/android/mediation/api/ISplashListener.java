/*
 * Splash ad events: error, click, shown, and skipped or finished.
 */
package com.eldedor.android.mediation.api;

public interface ISplashListener {
    void onError();

    void onClick();

    void onPresent();

    void onSkipOrFinish();
}
