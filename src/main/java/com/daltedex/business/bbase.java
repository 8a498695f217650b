package com.daltedex.business;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;

import java.util.ArrayList;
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
        return ChannelCodeUtils.getChannelCode(app());
    }

    /**
     * The channel the recommendations are made for: the app's own channel.
     */
    public static String getRecommendChannelCode() {
        return getChannelCode();
    }

    public static void log(String tag, String msg) {
        TLog.i(tag, msg);
    }

    public static Usage usage() {
        return sUsage;
    }

    /**
     * The host app's account settings, as registered with
     * {@code Ext.registerInstance(bbase.AccountConfig.class, config)}.
     */
    public static AccountConfig account() {
        return Ext.lookup(AccountConfig.class);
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
    }

    /**
     * The host app's settings for the SDK: its package name and the Ezalter and Lamech parts.
     */
    public static class AccountConfig {
        private final String mPkg;
        private final EzalterConfig mEzalter;
        private final LamechConfig mLamech;

        public AccountConfig(String pkg, EzalterConfig ezalter, LamechConfig lamech) {
            mPkg = pkg;
            mEzalter = ezalter;
            mLamech = lamech;
        }

        public String getPkg() {
            return mPkg;
        }

        /** The Ezalter settings, null when the app sets none. */
        public EzalterConfig getEzalter() {
            return mEzalter;
        }

        public LamechConfig getLamech() {
            return mLamech;
        }
    }

    public static class EzalterConfig {
        private final ArrayList<String> mAutoTriggerDivs;

        public EzalterConfig(ArrayList<String> autoTriggerDivs) {
            mAutoTriggerDivs = autoTriggerDivs;
        }

        public ArrayList<String> getAutoTriggerDivs() {
            return mAutoTriggerDivs;
        }
    }

    public static class LamechConfig {
        private final boolean mLamechPullSwitch;

        public LamechConfig(boolean lamechPullSwitch) {
            mLamechPullSwitch = lamechPullSwitch;
        }

        public boolean isLamechPullSwitch() {
            return mLamechPullSwitch;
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
