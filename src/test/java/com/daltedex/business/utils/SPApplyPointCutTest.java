/*
 * Drives a BooleanPreference write through a fake SharedPreferences and Editor built as dynamic
 * proxies that record each apply() or commit() call. The write is done once from a new thread and
 * once from the test thread, which Robolectric runs as the main thread.
 */
package com.daltedex.business.utils;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.valvatec.game.antiaddiction.utils.BooleanPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/** A delegate's woven editor.apply(): made a commit() off the main thread, left as it is on it. */
@RunWith(RobolectricTestRunner.class)
public class SPApplyPointCutTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * edit() and putBoolean() return the given editor so the chain reaches the fake editor; apply
     * and commit are recorded, with commit answering true; other boolean methods answer false,
     * toString answers the type name, and the rest answer null.
     */
    private Object proxy(Class<?> type, Object edit) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "edit":
                case "putBoolean":
                    return edit;
                case "apply":
                case "commit":
                    calls.add(m.getName());
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                default:
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getName().equals("toString") ? type.getName() : null;
            }
        });
    }

    @Test
    public void applyBecomesCommitOffTheMainThreadOnly() throws Exception {
        Object editor = proxy(SharedPreferences.Editor.class, null);
        SharedPreferences prefs = (SharedPreferences) proxy(SharedPreferences.class, editor);
        BooleanPreference pref = new BooleanPreference(prefs, "blocked", false);
        // The property reference stands for the delegated property that setValue receives.
        MutablePropertyReference0Impl property = new MutablePropertyReference0Impl(Object.class, "blocked", "getBlocked()Z", 0);
        SPApplyHookHelper.DEBUG_LOG = true;
        Thread t = new Thread(() -> pref.setValue(this, property, true));
        t.start();
        // Waits up to 5 s for the other thread's write before calls is read.
        t.join(5000);
        assertEquals(Arrays.asList("commit"), calls);

        calls.clear();
        pref.setValue(this, property, false);
        // On the test thread, treated as the main thread, the call stays apply().
        assertEquals(Arrays.asList("apply"), calls);
        SPApplyHookHelper.DEBUG_LOG = false;
    }
}
