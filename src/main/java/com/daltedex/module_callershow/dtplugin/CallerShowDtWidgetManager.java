/*
 * Keeps the widget enabled flags in preferences and starts or requests the caller-show widget from
 * app code. CallerShowDtWidget.onEnabled and onDisabled write the caller-show flag through
 * setWidgetEnabled. startWidgetTimer reads that flag and, when it is set, registers a new widget
 * receiver on Android 8 and up, then sends a broadcast two seconds later. addDestWidget asks the
 * launcher to pin the widget, and isPlunginGuideEnable combines a remote parameter check with
 * AdUtils.isAdOpen.
 */
package com.daltedex.module_callershow.dtplugin;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.advertisement.util.AdUtils;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.ezalter.EzalterClient;
import com.tool.matrix_magicring.StringResolver;

import java.util.List;

/**
 * 桌面小组件管理
 */

public class CallerShowDtWidgetManager {
    public static final String KEY_DAILY_WORDS_INDEX = StringResolver.resolve("");
    public static final String KEY_DAILY_WORDS_CHANGE_TIME = StringResolver.resolve("");
    public static final String CALLERSHOW_WIDGET_ENABLE_STATE = StringResolver.resolve("");
    public static final String KUAISHOU_WIDGET_ENABLE_STATE = StringResolver.resolve("");


    /**
     * Returns false when the flag has never been written.
     */
    public static boolean isWidgetEnabled() {
        return PrefUtil.getKeyBoolean(CALLERSHOW_WIDGET_ENABLE_STATE, false);
    }

    public static boolean isKsWidgetEnabled()
    {
        return PrefUtil.getKeyBoolean(KUAISHOU_WIDGET_ENABLE_STATE, false);
    }

    public static void setWidgetEnabled(boolean enabled) {
        PrefUtil.setKey(CALLERSHOW_WIDGET_ENABLE_STATE, enabled);
    }

    public static void setKsWidgetEnabled(boolean enabled) {
        PrefUtil.setKey(KUAISHOU_WIDGET_ENABLE_STATE, enabled);
    }

    public static void startWidgetTimer(final Context context) {
        // Nothing happens unless onEnabled has stored true.
        if (isWidgetEnabled()) {
            // From Android 8, manifest-declared receivers no longer get most implicit broadcasts,
            // so a receiver is registered at runtime instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IntentFilter intentFilter = new IntentFilter(StringResolver.resolve(""));
                // The app's own timer broadcast: no other app may send it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(new CallerShowDtWidget(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(new CallerShowDtWidget(), intentFilter);
                }
            }

            // new Handler() binds to the calling thread's looper, so this method must be called on
            // a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StringResolver.resolve(""));
                    context.sendBroadcast(intent);
                }
            }, 2000);
        }
    }


    public static boolean addDestWidget(Context context) {
        boolean pinSupported;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The request is made only on Android 8 and up with a launcher that supports pinning;
            // otherwise the method returns false without asking.
            pinSupported = appWidgetManager.isRequestPinAppWidgetSupported();
            List<AppWidgetProviderInfo> infos = appWidgetManager.getInstalledProviders();
            if (pinSupported) {
                try {
                    for (AppWidgetProviderInfo info : infos) {
                        // Finds this app's widget among installed providers by class name; the
                        // first match is pinned and true is returned, meaning the request was
                        // sent, not that the user accepted it.
                        if (info != null && info.provider.getClassName().equals(CallerShowDtWidget.class.getName())) {
                            StatRecorder.record(StringResolver.resolve(""), StringResolver.resolve(""), Build.MODEL + StringResolver.resolve("") + Build.BRAND + StringResolver.resolve("") + Build.VERSION.RELEASE);
                            // With a null callback, no result is delivered whether the user adds
                            // or declines the widget.
                            appWidgetManager.requestPinAppWidget(info.provider, null, null);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged and falls through to return false.
                    TLog.e(StringResolver.resolve(""), StringResolver.resolve("") + e.getMessage());
                }
            }
        }
        return false;
    }

    public static boolean isPlunginGuideEnable() {
        // True only when the remote parameter equals the expected value and ads are open; AdUtils
        // is not consulted when the parameter does not match.
        return StringResolver.resolve("").equals(EzalterClient.getInstance().getParamValue(StringResolver.resolve(""), StringResolver.resolve(""))) && AdUtils.isAdOpen();
    }
}
