package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.module_callershow.dtplugin.CallerShowDtWidgetManager;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_change_minutes. Its body runs in onClick_aroundBody0, reached through
 * AddDestWidgetClosure.
 */
class AddDestWidgetListener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Fills ajc$tjp_0 at class load, before any onClick can read it.
        ajc$preClinit();
    }

    AddDestWidgetListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", AddDestWidgetListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.AddDestWidgetListener", "android.view.View", "view", "", "void"),
                35);
    }

    static final void onClick_aroundBody0(AddDestWidgetListener listener, View view, a_2 joinPoint) {
        // The activity is passed as the context.
        CallerShowDtWidgetManager.addDestWidget(listener.activity);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in AddDestWidgetClosure.run: listener, view, join point.
        Object[] args = {this, view, joinPoint};
        aspect.e(new AddDestWidgetClosure(args).linkClosureAndJoinPoint(69648));
    }
}
