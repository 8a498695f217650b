package com.daltedex.business.base;

import android.app.Application;

import com.daltedex.business.bbase;

/**
 * Base Application of the business SDK: makes the application known to bbase, which the base
 * library reaches it through; the app names its application id here.
 */
public abstract class BBaseDaemonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        bbase.Ext.registerInstance(Application.class, this);
    }

    public abstract String getApplicationId();
}
