package com.daltedex.smartdialer;

import android.view.View;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_clear_guide_record. Its body goes through ClearGuideRecordClosure.
 */
class ClearGuideRecordListener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Sets ajc$tjp_0 at class load, before any onClick uses it.
        ajc$preClinit();
    }

    ClearGuideRecordListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", ClearGuideRecordListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.ClearGuideRecordListener", "android.view.View", "v", "", "void"),
                176);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in ClearGuideRecordClosure.run.
        Object[] args = {this, view, joinPoint};
        aspect.e(new ClearGuideRecordClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Empty body, so a click only runs the calls made in onClick.
     */
    static final void onClick_aroundBody0(ClearGuideRecordListener listener, View view, a_2 joinPoint) {
    }
}
