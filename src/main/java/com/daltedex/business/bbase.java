package com.daltedex.business;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.func.carrack.CarrackManager;
import com.daltedex.business.func.ezalter.EzalterManager;
import com.daltedex.business.func.lamech.LamechManager;
import com.daltedex.business.func.upgrade.UpgradeManager;
import com.daltedex.business.func.webview.WebViewManager;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facade of the business base SDK: the application, the activation token, the usage recorder and
 * the managers registered in {@link Ext}.
 */
public class bbase {

    private static final String KEY_TOKEN = "bbase_token";
    private static final Usage sUsage = new Usage();

    /**
     * The application the SDK runs in, as registered with
     * {@code Ext.registerInstance(Application.class, app)}.
     */
    public static Application app() {
        return Ext.lookup(Application.class);
    }

    public static boolean isDebug() {
        return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getToken() {
        return PrefEssentialUtil.getKeyString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        PrefEssentialUtil.setKey(KEY_TOKEN, token);
    }

    public static String getChannelCode() {
        return ibc().getChannelCode();
    }

    public static String getRecommendChannelCode() {
        return ibc().getRecommendChannelCode();
    }

    public static void log(String tag, String msg) {
        TLog.i(tag, msg);
    }

    public static Usage usage() {
        return sUsage;
    }

    /**
     * The ad manager, as registered by {@code CarrackManagerImpl.registerInstance()}.
     */
    public static CarrackManager carrack() {
        return Ext.lookup(CarrackManager.class);
    }

    /** The app's account with the SDK, as registered under {@link BBaseAccount}. */
    public static BBaseAccount account() {
        return Ext.lookup(BBaseAccount.class);
    }

    /** What the app tells the SDK about itself, as registered under {@link IBBaseConfig}. */
    public static IBBaseConfig ibc() {
        return Ext.lookup(IBBaseConfig.class);
    }

    public static EzalterManager ezalter() {
        return Ext.lookup(EzalterManager.class);
    }

    public static LamechManager lamech() {
        return Ext.lookup(LamechManager.class);
    }

    public static WebViewManager webview() {
        return Ext.lookup(WebViewManager.class);
    }

    /**
     * Registry of the SDK's parts: each instance is kept under the interface (or class) it is
     * registered for and looked up by it.
     */
    public static class Ext {
        private static final Map<Class<?>, Object> sInstances = new ConcurrentHashMap<>();

        public static <T> void registerInstance(Class<T> type, T instance) {
            if (instance == null) {
                sInstances.remove(type);
            } else {
                sInstances.put(type, instance);
            }
        }

        public static <T> T lookup(Class<T> type) {
            return type.cast(sInstances.get(type));
        }

        public static void setEzalterManager(EzalterManager manager) {
            registerInstance(EzalterManager.class, manager);
        }

        public static void setLamechManager(LamechManager manager) {
            registerInstance(LamechManager.class, manager);
        }

        public static void setUpgradeManager(UpgradeManager manager) {
            registerInstance(UpgradeManager.class, manager);
        }
    }

    /**
     * The SDK's usage recorder; the records go to {@link StatRecorder}.
     */
    public static class Usage {

        public void record(String path, Map<String, Object> values) {
            StatRecorder.record(path, values);
        }

        public void recordByType(String type, String action, String info) {
            Map<String, Object> values = new HashMap<>();
            values.put(action, info);
            StatRecorder.recordWithType(type, action, values);
        }

        public void recordByType(String type, String action, Map<String, Object> values) {
            StatRecorder.recordWithType(type, action, values);
        }

        public void recordADClick(int tu, String sn, Map<String, Object> extra) {
            recordAd("ad_click", tu, sn, extra);
        }

        public void recordADClose(int tu, String sn, Map<String, Object> extra) {
            recordAd("ad_close", tu, sn, extra);
        }

        public void recordADShown(int tu, String sn, Map<String, Object> extra) {
            recordAd("ad_shown", tu, sn, extra);
        }

        private void recordAd(String path, int tu, String sn, Map<String, Object> extra) {
            Map<String, Object> values = new HashMap<>();
            if (extra != null) {
                values.putAll(extra);
            }
            values.put("tu", tu);
            if (sn != null) {
                values.put("sn", sn);
            }
            StatRecorder.record(path, values);
        }
    }
}
