package com.daltedex.business.func.carrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.daltedex.business.bbase;
import com.daltedex.smartdialer.utils.AdGateUtil;
import com.eldedor.android.mediation.sdk.MediationManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test scaffolding: one process start of the ad code per test. Robolectric keeps static state
 * between tests, so the singletons of the previous start are dropped first; then the application
 * is registered with bbase, the ad gate checked and the ad manager registered as the program does.
 */
public final class AdTestEnv {
    private AdTestEnv() {
    }

    public static Application start() throws Exception {
        setStatic(MediationManager.class, "sInstance", null);
        setStatic(CarrackManagerImpl.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        AdGateUtil.checkState();
        CarrackManagerImpl.registerInstance();
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
