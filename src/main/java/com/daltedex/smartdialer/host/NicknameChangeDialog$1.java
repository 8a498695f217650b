/*
 * Click listener that dismisses its owning NicknameChangeDialog. onClick first passes the view to
 * a_2.a, then builds a join point from the static part prepared when the class loads. It hands
 * TracerAspect.aroundOnClick a closure holding this listener, the view and that join point. The
 * dismissal itself sits in the static onClick_aroundBody0, whose parameters match the closure's
 * argument array in the same order.
 */
package com.daltedex.smartdialer.host;

import android.view.View;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class NicknameChangeDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        Factory factory = new Factory("NicknameChangeDialog.java", NicknameChangeDialog$1.class);
        // Describes the execution of a public void onClick(View) in this class; onClick pairs it
        // with each click's arguments to make the join point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "", "", "void"), 60);
    }

    final NicknameChangeDialog dialog;

    NicknameChangeDialog$1(NicknameChangeDialog nicknameChangeDialog) {
        this.dialog = nicknameChangeDialog;
    }

    static final void onClick_aroundBody0(NicknameChangeDialog$1 listener, View view, JoinPoint joinPoint) {
        // Using dismissAllowingStateLoss lets the dialog close even after its host has saved
        // instance state, where a plain dismiss would throw.
        listener.dialog.dismissAllowingStateLoss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect tracer = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        tracer.aroundOnClick(new NicknameChangeDialog$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
