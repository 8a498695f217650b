package com.daltedex.business.base;

import android.app.Application;

/**
 * Base Application of the business SDK: the app names its application id here.
 */
public abstract class BBaseDaemonApplication extends Application {

    public abstract String getApplicationId();
}
