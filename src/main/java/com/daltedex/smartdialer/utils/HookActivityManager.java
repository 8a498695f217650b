/*
 * Swaps the process's cached activity-manager binder for a dynamic proxy, so calls still reach the
 * system service but failures of reportSizeConfigurations are logged instead of thrown. init reads
 * a private static singleton of ActivityManager by reflection, takes the wrapped instance from its
 * superclass field, and writes back a Proxy whose handler forwards each call to that saved
 * instance. init must run before the calls it should guard.
 */
package com.daltedex.smartdialer.utils;

import android.app.ActivityManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookActivityManager {

    public static final String TAG = "HookActivityManager";

    // Replaces the instance held by ActivityManager's IActivityManager singleton with a proxy.
    public void init() {

        // Any reflection failure, such as a field that does not exist on this platform, is only
        // logged, and the original instance stays in place.
        try {
            Field iActivityManagerSingletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            iActivityManagerSingletonField.setAccessible(true);
            Object iActivityManagerSingletonObj = iActivityManagerSingletonField.get(null);

            // The field is looked up on the superclass because getDeclaredField does not search
            // inherited fields.
            Class supperClass = iActivityManagerSingletonObj.getClass().getSuperclass();
            Field mInstanceField = supperClass.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            Object mInstance = mInstanceField.get(iActivityManagerSingletonObj);

            Class iActivityManagerClass = Class.forName("android.app.IActivityManager");
            Object proxyIManager = Proxy.newProxyInstance(iActivityManagerClass.getClassLoader(), new Class[]{iActivityManagerClass}, new IActivityManagerProxy(mInstance));
            // Calling init again wraps the current proxy in another proxy.
            mInstanceField.set(iActivityManagerSingletonObj, proxyIManager);
        } catch (Exception e) {
            Log.d(TAG, "" + e);
        }

    }

    private class IActivityManagerProxy implements InvocationHandler {

        private Object iActivityManager;

        public IActivityManagerProxy(Object iActivityManager) {
            this.iActivityManager = iActivityManager;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Exceptions from reportSizeConfigurations are logged and swallowed.
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    Log.w(TAG, "reportSizeConfigurations invoke execute ");
                    return method.invoke(iActivityManager, args);
                } catch (Exception e) {
                    Log.w(TAG, "reportSizeConfigurations exception: " + e.getMessage());
                }
                // After a swallowed failure the caller receives null.
                return null;
            }
            try {
                return method.invoke(iActivityManager, args);
            } catch (InvocationTargetException e) {
                // The caller gets the forwarded call's own exception, as without the proxy.
                throw e.getCause();
            }
        }
    }

}
