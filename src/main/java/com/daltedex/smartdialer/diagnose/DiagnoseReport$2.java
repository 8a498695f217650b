/*
 * Click listener for a dialog button that only dismisses the TDialog it was built with. It uses
 * the same tracing setup as its siblings: a static join point built once at class load, a join
 * point per click, and a closure whose body is onClick_aroundBody0.
 */
package com.daltedex.smartdialer.diagnose;

import android.view.View;

import com.daltedex.smartdialer.widget.TDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DiagnoseReport$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TDialog val$dialog;

    static {
        ajc$preClinit();
    }

    DiagnoseReport$2(TDialog dialog) {
        val$dialog = dialog;
    }

    // Builds the static join point describing onClick.
    private static void ajc$preClinit() {
        Factory factory = new Factory("DiagnoseReport.java", DiagnoseReport$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.diagnose.DiagnoseReport$2", "android.view.View", "v", "", "void"), 124);
    }

    static final void onClick_aroundBody0(DiagnoseReport$2 listener, View view, JoinPoint joinPoint) {
        // Dismissal is the whole action, so nothing is sent or saved when this button is pressed.
        listener.val$dialog.dismiss();
    }

    // Reports the click to the trackers, then runs the body through the tracing aspect.
    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new DiagnoseReport$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
