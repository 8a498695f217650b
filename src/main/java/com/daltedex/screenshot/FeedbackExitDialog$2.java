/*
 * Click listener that dismisses the owning FeedbackExitDialog and then forwards the click to a
 * listener supplied at construction. Like the other listener, onClick goes through
 * ClickTrackAspect.aroundClick with a closure, and the work stays in onClick_aroundBody0.
 */
package com.daltedex.screenshot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.cloud.autotrack.tracer.aspect.ClickTrackAspect;
import com.tool.matrix_magicring.StringResolver;

class FeedbackExitDialog$2 implements View.OnClickListener {
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * May be null; in that case the click only dismisses the dialog.
     */
    final /* synthetic */ View.OnClickListener val$listener;
    final /* synthetic */ FeedbackExitDialog this$0;

    static {
        ajc$preClinit();
    }

    FeedbackExitDialog$2(FeedbackExitDialog dialog, View.OnClickListener onClickListener) {
        this.this$0 = dialog;
        this.val$listener = onClickListener;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory $tjp_factory = new Factory(StringResolver.resolve(""), FeedbackExitDialog$2.class);
        ajc$tjp_0 = $tjp_factory.makeSJP(StringResolver.resolve(""), $tjp_factory.makeMethodSig(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), "", StringResolver.resolve("")), 28);
    }

    static final /* synthetic */ void onClick_aroundBody0(FeedbackExitDialog$2 this_, View v, JoinPoint joinPoint) {
        this_.this$0.dismiss();
        if (this_.val$listener != null) {
            // The dialog is dismissed before the forwarded listener runs. That listener receives
            // null, not the clicked view, so it must not rely on its argument.
            this_.val$listener.onClick(null);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickTrackAspect.aspectOf().aroundClick(new FeedbackExitDialog$2$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
