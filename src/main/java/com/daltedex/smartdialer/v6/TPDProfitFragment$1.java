/*
 * Click listener for the upload row of TPDProfitFragment. onClick first calls a_2.a with the view,
 * then hands an AspectJ closure to TracerAspect.aroundOnClick. The closure holds this listener,
 * the view and a join point. onClick_aroundBody0 does the real work: it opens MyCallerShowActivity
 * from the fragment's activity.
 */
package com.daltedex.smartdialer.v6;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.TracerAspect;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TPDProfitFragment$1 implements View.OnClickListener {
    /**
     * Static join point for onClick. The static initializer fills it through ajc$preClinit before
     * any click can happen, and each click wraps it with Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Enclosing fragment, used to reach its activity when the click runs.
     */
    final TPDProfitFragment profitFragment;

    TPDProfitFragment$1(TPDProfitFragment fragment) {
        this.profitFragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    // The click body runs through the trace aspect around onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        TracerAspect.aspectOf().aroundOnClick(new TPDProfitFragment$1$AjcClosure1(new Object[]{this, v, Factory.makeJP(ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(TPDProfitFragment$1 ajc$this, View v, JoinPoint joinPoint) {
        MyCallerShowActivity.start(ajc$this.profitFragment.getActivity());
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TPDProfitFragment.java", TPDProfitFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.v6.TPDProfitFragment$1", "android.view.View", "v", "", "void"), 37);
    }
}
