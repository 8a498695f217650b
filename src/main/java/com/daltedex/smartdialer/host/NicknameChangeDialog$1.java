package com.daltedex.smartdialer.host;

import android.view.View;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

class NicknameChangeDialog$1 implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;

    static {
        b_2 factory = new b_2("NicknameChangeDialog.java", NicknameChangeDialog$1.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "", "android.view.View", "", "", "void"), 60);
    }

    final NicknameChangeDialog dialog;

    NicknameChangeDialog$1(NicknameChangeDialog nicknameChangeDialog) {
        this.dialog = nicknameChangeDialog;
    }

    static final void onClick_aroundBody0(NicknameChangeDialog$1 listener, View view, a_2 joinPoint) {
        listener.dialog.dismissAllowingStateLoss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 tracer = com.cloud.autotrack.tracer.aspect.b_2.a();
        tracer.e(new NicknameChangeDialog$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
