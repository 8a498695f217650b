/*
 * Click listener that leaves the account-cancellation screen without doing anything else. The
 * click passes through the tracing aspect, and onClick_aroundBody0 only calls finish on the owning
 * activity, so no request is sent and nothing is saved.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelAccountActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CancelAccountActivity this$0;

    static {
        ajc$preClinit();
    }

    CancelAccountActivity$1(CancelAccountActivity cancelAccountActivity) {
        this$0 = cancelAccountActivity;
    }

    // Builds the static join point describing onClick.
    private static void ajc$preClinit() {
        Factory factory = new Factory("CancelAccountActivity.java", CancelAccountActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.feedback.CancelAccountActivity$1", "android.view.View", "view", "", "void"), 42);
    }

    static final void onClick_aroundBody0(CancelAccountActivity$1 listener, View view, JoinPoint joinPoint) {
        // Finishing returns the user to whichever screen started this activity.
        listener.this$0.finish();
    }

    // Reports the click to the trackers, then runs the body through the tracing aspect.
    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new CancelAccountActivity$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

}
