/*
 * Click listener for the confirm button of account cancellation. It disables the button and sends
 * the cancel request with the current auth token on an IO thread. The result is delivered on the
 * main thread to a CancelAccountActivity$2$1 observer, which holds the follow-up handling. As with
 * the other listeners, the click passes through the tracing aspect, and the work sits in
 * onClick_aroundBody0.
 */
package com.daltedex.smartdialer.feedback;

import android.view.View;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.smartdialer.retrofit.service.AdService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CancelAccountActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CancelAccountActivity this$0;

    static {
        ajc$preClinit();
    }

    CancelAccountActivity$2(CancelAccountActivity cancelAccountActivity) {
        this$0 = cancelAccountActivity;
    }

    // Builds the static join point describing onClick.
    private static void ajc$preClinit() {
        Factory factory = new Factory("CancelAccountActivity.java", CancelAccountActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.feedback.CancelAccountActivity$2", "android.view.View", "view", "", "void"), 49);
    }

    static final void onClick_aroundBody0(CancelAccountActivity$2 listener, View view, JoinPoint joinPoint) {
        // The button is disabled before the request starts, so repeated taps cannot launch a
        // second cancellation while one is pending; nothing in this listener enables it again.
        listener.this$0.mBtnCancel.setEnabled(false);
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the observer update views and show toasts.
        NetHandler.createService(AdService.class).cancelAccount(AccountUtil.getAuthToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CancelAccountActivity$2$1(listener));
    }

    // Reports the click to the trackers, then runs the body through the tracing aspect.
    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new CancelAccountActivity$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

}
