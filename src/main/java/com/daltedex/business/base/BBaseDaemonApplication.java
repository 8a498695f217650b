package com.daltedex.business.base;

import android.app.Application;

import com.callavex.daemon.sync.AccountHelper;
import com.daltedex.business.bbase;

/**
 * Base Application of the business SDK: makes the application known to bbase, which the base
 * library reaches it through; the app names its application id here. It also keeps the daemon
 * account with its periodic sync, which brings the process back up.
 */
public abstract class BBaseDaemonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        bbase.Ext.registerInstance(Application.class, this);
        AccountHelper.createAccount(this);
    }

    public abstract String getApplicationId();
}
