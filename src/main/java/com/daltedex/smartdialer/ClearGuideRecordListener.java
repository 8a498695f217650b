/*
 * Routes clicks on its button through the tracing aspect by way of a ClearGuideRecordClosure. The
 * body it ends up running is empty, so no preference or view changes.
 */
package com.daltedex.smartdialer;

import android.view.View;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ClearGuideRecordListener implements View.OnClickListener {
    /**
     * Initialized by the static block, which runs after this null initializer because static
     * initializers follow text order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ClearGuideRecordListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ClearGuideRecordListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ClearGuideRecordListener", "android.view.View", "v", "", "void"),
                176);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        // A new closure is made for each click, so no click arguments are shared between clicks.
        aspect.aroundOnClick(new ClearGuideRecordClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Has no statements: running it through the closure leaves the listener and the activity
     * unchanged.
     */
    static final void onClick_aroundBody0(ClearGuideRecordListener listener, View view, JoinPoint joinPoint) {
    }
}
