/*
 * Keeps the host app's adapter in a static field for the base library to query later. getAdapter
 * returns null until init has run, and a later init replaces the adapter. NetHandler.init, for
 * one, reads the adapter's interceptor, so it depends on init having run first.
 */
package com.daltedex.dialer.base.baseutil;

import android.content.Context;

import com.daltedex.dialer.base.baseutil.net.LooopRequestConfig;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;

import java.util.ArrayList;

import okhttp3.Interceptor;

/**
 * Entry of the base library: the host app hands in its adapter once, at start-up.
 */
public class BaseUtil {

    private static IAdapter sAdapter;

    public static void init(IAdapter adapter) {
        sAdapter = adapter;
    }

    public static IAdapter getAdapter() {
        return sAdapter;
    }

    /** What the base library asks of its host app. */
    public interface IAdapter {
        Context getAppContext();

        RequestConfig.RequestConfigBuilder getRequestConfigBuilder();

        BasePackageInfo.BasePackageInfoBuilder getBasePackageInfoBuilder();

        void activate();

        LooopRequestConfig getLooopConfig();

        void goToH5Page(String url, String title, boolean enablePrefix);

        String getVersionStr();

        String getSimPhoneNumber();

        boolean isDebugServer();

        boolean isStrictDebugMode();

        boolean isDebugMode();

        String getControlResult(String id);

        Object getExtraInfo(String extraInfoType);

        /**
         * A String argument picks the String overload at compile time; any other type goes to this
         * one.
         */
        Object getExtraInfo(Object type);

        boolean isEzInitFinish();

        String getControllerResult(String id);

        /**
         * NetHandler adds this interceptor to the client of every service it creates.
         */
        Interceptor getSelfInterceptor();

        ArrayList<String> getWS2ProxyAddress();
    }
}
