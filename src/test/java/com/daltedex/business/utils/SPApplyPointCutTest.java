package com.daltedex.business.utils;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The woven editor.apply() call: made a commit() off the main thread, left as it is elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class SPApplyPointCutTest {

    private final List<String> calls = new ArrayList<>();
    private final SharedPreferences.Editor editor = (SharedPreferences.Editor) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{SharedPreferences.Editor.class},
            (p, m, a) -> {
                if (m.getName().equals("apply") || m.getName().equals("commit")) {
                    calls.add(m.getName());
                }
                return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getName().equals("toString") ? "editor" : null;
            });

    /** As a weaver would: the call's closure and join point handed to the around advice. */
    private void wovenApply(Object target) throws Throwable {
        Factory f = new Factory("Prefs.kt", getClass());
        JoinPoint jp = Factory.makeJP(f.makeSJP(JoinPoint.METHOD_CALL, f.makeMethodSig("401", "apply",
                "android.content.SharedPreferences$Editor", "", "", "", "void"), 20), this, target);
        AroundClosure closure = new AroundClosure(new Object[]{target, jp}) {
            @Override
            public Object run(Object[] state) {
                calls.add("proceed");
                if (state[0] instanceof SharedPreferences.Editor) {
                    ((SharedPreferences.Editor) state[0]).apply();
                }
                return null;
            }
        };
        SPApplyPointCut.aspectOf().noWaitAnr(closure.linkClosureAndJoinPoint(4112));
    }

    private void offMainThread(Object target) throws Exception {
        Throwable[] failure = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                wovenApply(target);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        t.start();
        t.join(5000);
        assertEquals(null, failure[0]);
    }

    @Test
    public void applyBecomesCommitOffTheMainThreadOnly() throws Throwable {
        SPApplyHookHelper.DEBUG_LOG = true;
        offMainThread(editor);
        assertEquals(Arrays.asList("commit"), calls);

        calls.clear();
        wovenApply(editor);
        assertEquals(Arrays.asList("proceed", "apply"), calls);

        calls.clear();
        offMainThread("not an editor");
        assertEquals(Arrays.asList("proceed"), calls);
        SPApplyHookHelper.DEBUG_LOG = false;
    }
}
