/*
 * Activity lifecycle callbacks that act only on resume: each resumed activity's fully qualified
 * class name is passed to TracerWrapper.onPageShown as the page in front. Every other callback
 * does nothing. These callbacks take effect only once registered with the Application.
 */
package com.daltedex.dialer.base.ubt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the tracer which page is in front.
 */
public class TracerLifeCycleDecorator implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TracerWrapper.onPageShown(activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
