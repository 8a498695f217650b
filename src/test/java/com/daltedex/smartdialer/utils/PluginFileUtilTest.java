/*
 * Checks two utilities under Robolectric: a round trip through PluginFileUtil's file encoding, and
 * the proxy that replaces the IActivityManager held in ActivityManager's singleton. The round trip
 * writes a temp file, encodes it, decodes it with PluginFileUtil.numOfEncAndDec and compares the
 * bytes. The hook tests reach the singleton's mInstance by reflection through the shared static
 * singleton field, which instanceField() fills and which must be set before any get or set on the
 * field it returns.
 */
package com.daltedex.smartdialer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.os.RemoteException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin file cipher, and the ActivityManager hook the application sets up. */
@RunWith(RobolectricTestRunner.class)
public class PluginFileUtilTest {

    @Test
    public void aPluginFileEncodedAndDecodedWithItsKeyIsTheSame() throws Exception {
        File src = File.createTempFile("plugin", ".jar");
        File enc = new File(src.getPath() + ".enc");
        File dec = new File(src.getPath() + ".dec");
        Files.write(src.toPath(), "plugin body".getBytes(StandardCharsets.UTF_8));

        PluginFileUtil.EncFile(src, enc);
        // The decode count is PluginFileUtil.numOfEncAndDec; the round-trip assertion below only
        // holds if that count matches what EncFile applied.
        PluginFileUtil.DecFile(enc, dec, PluginFileUtil.numOfEncAndDec);

        // The encoded bytes must differ from the source, so an encoding that changes nothing fails
        // the test even though the round trip would pass.
        assertFalse(Arrays.equals(Files.readAllBytes(src.toPath()), Files.readAllBytes(enc.toPath())));
        assertEquals("plugin body", new String(Files.readAllBytes(dec.toPath()), StandardCharsets.UTF_8));
    }

    /** ActivityManager's singleton and its field holding the IActivityManager in use. */
    private static Object singleton;

    private static Field instanceField() throws Exception {
        // The field is static, so it is read with a null target; its value is the singleton whose
        // superclass declares mInstance.
        Field singletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
        singletonField.setAccessible(true);
        singleton = singletonField.get(null);
        // mInstance is declared on the singleton's superclass, not on its runtime class, so
        // getDeclaredField on getClass() alone would throw NoSuchFieldException.
        Field instanceField = singleton.getClass().getSuperclass().getDeclaredField("mInstance");
        instanceField.setAccessible(true);
        return instanceField;
    }

    @Test
    public void theStartedApplicationHooksActivityManagerAndSizeReportFailuresAreSwallowed() throws Exception {
        // There is no setup here: the application started by the Robolectric runner must already
        // have installed the proxy.
        Object hooked = instanceField().get(singleton);

        assertTrue(Proxy.isProxyClass(hooked.getClass()));
        for (Method m : Class.forName("android.app.IActivityManager").getMethods()) {
            if (m.getName().equals("reportSizeConfigurations")) {
                // Each method named reportSizeConfigurations is called with all-null arguments; a
                // null return rather than an InvocationTargetException shows that any failure
                // behind the proxy was swallowed.
                assertEquals(null, m.invoke(hooked, new Object[m.getParameterCount()]));
            }
        }
    }

    @Test
    public void anyOtherForwardedCallsOwnExceptionReachesTheCaller() throws Exception {
        Class<?> iActivityManager = Class.forName("android.app.IActivityManager");
        Field instanceField = instanceField();
        // The current instance is replaced by a proxy that throws RemoteException from every
        // method, and init() then wraps that proxy, so getCurrentUser goes through the hook to it.
        instanceField.set(singleton, Proxy.newProxyInstance(iActivityManager.getClassLoader(),
                new Class[]{iActivityManager}, (proxy, method, args) -> {
                    throw new RemoteException("system server gone");
                }));
        new HookActivityManager().init();

        try {
            iActivityManager.getMethod("getCurrentUser").invoke(instanceField.get(singleton));
            // Reached only if the hook swallowed the exception.
            fail();
        } catch (InvocationTargetException e) {
            // Reflection wraps what the method threw, so the cause must be the RemoteException
            // itself rather than an UndeclaredThrowableException.
            assertTrue(e.getCause() instanceof RemoteException);
        }
    }
}
