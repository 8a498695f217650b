package com.daltedex.smartdialer;

import android.view.View;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_change_minutes4. It routes through ChangeMinutes4Closure.
 */
class ChangeMinutes4Listener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Sets ajc$tjp_0 at class load, before any onClick uses it.
        ajc$preClinit();
    }

    ChangeMinutes4Listener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", ChangeMinutes4Listener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.ChangeMinutes4Listener", "android.view.View", "view", "", "void"),
                66);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in ChangeMinutes4Closure.run.
        Object[] args = {this, view, joinPoint};
        aspect.e(new ChangeMinutes4Closure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Empty body, so only the calls in onClick have an effect.
     */
    static final void onClick_aroundBody0(ChangeMinutes4Listener listener, View view, a_2 joinPoint) {
    }
}
