/*
 * Wraps each click on its button in a ChangeMinutes4Closure for the tracing aspect. The wrapped
 * body is empty, so a click does nothing beyond the work in onClick itself.
 */
package com.daltedex.smartdialer;

import android.view.View;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ChangeMinutes4Listener implements View.OnClickListener {
    /**
     * The static block fills this after the null initializer because static initializers run in
     * text order; moving the block above this line would leave it null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ChangeMinutes4Listener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ChangeMinutes4Listener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ChangeMinutes4Listener", "android.view.View", "view", "", "void"),
                66);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new ChangeMinutes4Closure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Empty: nothing in the listener or the activity changes when the closure runs it.
     */
    static final void onClick_aroundBody0(ChangeMinutes4Listener listener, View view, JoinPoint joinPoint) {
    }
}
