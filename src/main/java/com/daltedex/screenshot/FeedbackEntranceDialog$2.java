/*
 * Click listener for the entrance dialog's go-to-feedback button: it opens FeedBackActivity with
 * the image path the dialog was started with, then finishes the dialog. Like the close listener,
 * onClick only builds a JoinPoint and passes a closure to ClickTrackAspect.aroundClick; the
 * opening and finishing live in onClick_aroundBody0.
 */
package com.daltedex.screenshot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.cloud.autotrack.tracer.aspect.ClickTrackAspect;
import com.tool.matrix_magicring.StringResolver;

class FeedbackEntranceDialog$2 implements View.OnClickListener {
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ FeedbackEntranceDialog this$0;

    static {
        ajc$preClinit();
    }

    FeedbackEntranceDialog$2(FeedbackEntranceDialog dialog) {
        this.this$0 = dialog;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory $tjp_factory = new Factory(StringResolver.resolve(""), FeedbackEntranceDialog$2.class);
        ajc$tjp_0 = $tjp_factory.makeSJP(StringResolver.resolve(""), $tjp_factory.makeMethodSig(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""), "", StringResolver.resolve("")), 43);
    }

    static final /* synthetic */ void onClick_aroundBody0(FeedbackEntranceDialog$2 this_, View v, JoinPoint joinPoint) {
        // The path is read from the dialog's own launching intent under IMAGE_PATH, the extra that
        // FeedbackEntranceDialog.start writes. If the dialog was launched without that extra,
        // getStringExtra gives null and null is passed on.
        FeedBackActivity.start(this_.this$0, this_.this$0.getIntent().getStringExtra(FeedbackEntranceDialog.IMAGE_PATH));
        this_.this$0.finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickTrackAspect.aspectOf().aroundClick(new FeedbackEntranceDialog$2$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
