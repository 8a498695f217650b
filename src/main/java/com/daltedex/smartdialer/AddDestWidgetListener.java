/*
 * Handles a click on one debug button. onClick builds a join point from the class-wide static part
 * and hands the tracing aspect an AddDestWidgetClosure, through which the body calls
 * CallerShowDtWidgetManager.addDestWidget with the owning activity.
 */
package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.module_callershow.dtplugin.CallerShowDtWidgetManager;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AddDestWidgetListener implements View.OnClickListener {
    /**
     * Keep this declaration above the static block. Static initializers run in text order, so a
     * null initializer placed after the block would wipe the value ajc$preClinit sets.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    AddDestWidgetListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", AddDestWidgetListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.AddDestWidgetListener", "android.view.View", "view", "", "void"),
                35);
    }

    /**
     * Reached only through AddDestWidgetClosure.run; view and joinPoint are not used.
     */
    static final void onClick_aroundBody0(AddDestWidgetListener listener, View view, JoinPoint joinPoint) {
        CallerShowDtWidgetManager.addDestWidget(listener.activity);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new AddDestWidgetClosure(args).linkClosureAndJoinPoint(69648));
    }
}
