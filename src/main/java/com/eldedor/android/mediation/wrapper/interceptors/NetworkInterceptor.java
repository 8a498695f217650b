/*
 * Gates an impression on network reachability. canImpression asks the private isNetworkAvailable
 * check and maps its answer to one of two resolved status strings. The check reads the
 * connectivity service from the application context held by MediationWrapper. The opportunity and
 * impression hooks do nothing here.
 */
package com.eldedor.android.mediation.wrapper.interceptors;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;

import com.eldedor.android.mediation.wrapper.Interceptor;
import com.eldedor.android.mediation.wrapper.MediationWrapper;
import com.tool.matrix_magicring.StringResolver;

import kotlin.TypeCastException;

public final class NetworkInterceptor implements Interceptor {

    @Override
    public String canImpression() {
        return this.isNetworkAvailable() ? StringResolver.resolve("") : StringResolver.resolve("");
    }

    @Override
    public void opportunity() {

    }

    @Override
    public void impression() {

    }

    @SuppressLint("MissingPermission")
    private final boolean isNetworkAvailable() {
        boolean available = false;
        ConnectivityManager cm;
        try {
            Object systemService = MediationWrapper.INSTANCE.getContext().getApplicationContext()
                    .getSystemService(StringResolver.resolve(""));
            // The null check throws inside the try, so the catch below turns a missing service
            // into false as well.
            if (systemService == null) {
                throw new TypeCastException(StringResolver.resolve(""));
            }
            cm = (ConnectivityManager) systemService;
        } catch (Exception e) {
            return false;
        }
        try {
            if (cm.getActiveNetworkInfo() != null) {
                available = true;
            }
        } catch (Exception e) {
            // network state could not be read; treat as unavailable
        }
        return available;
    }
}
