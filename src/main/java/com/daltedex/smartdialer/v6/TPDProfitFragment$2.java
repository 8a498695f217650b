/*
 * Click listener for the settings row of TPDProfitFragment. onClick calls a_2.a with the view,
 * then hands TracerAspect.aroundOnClick a closure that holds this listener, the view and a join
 * point. onClick_aroundBody0 does the real work: it builds an Intent for SettingsCommonActivity
 * with FLAG_ACTIVITY_NEW_TASK and starts it through the fragment.
 */
package com.daltedex.smartdialer.v6;

import android.content.Intent;
import android.view.View;

import com.cloud.autotrack.tracer.aspect.TracerAspect;
import com.daltedex.smartdialer.settingspage.SettingsCommonActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TPDProfitFragment$2 implements View.OnClickListener {
    /**
     * Static join point for onClick. ajc$preClinit sets it when the class initializes, so it is
     * ready before the first click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TPDProfitFragment profitFragment;

    TPDProfitFragment$2(TPDProfitFragment fragment) {
        this.profitFragment = fragment;
    }

    static {
        ajc$preClinit();
    }

    // The click body runs through the trace aspect around onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        com.bytedance.applog.b.a_2.a(v);
        TracerAspect.aspectOf().aroundOnClick(new TPDProfitFragment$2$AjcClosure1(new Object[]{this, v, Factory.makeJP(ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(TPDProfitFragment$2 ajc$this, View v, JoinPoint joinPoint) {
        Intent intent = new Intent(ajc$this.profitFragment.getActivity(), SettingsCommonActivity.class);
        // Among the four row listeners, only this one adds FLAG_ACTIVITY_NEW_TASK; the about row
        // starts its activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ajc$this.profitFragment.startActivity(intent);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TPDProfitFragment.java", TPDProfitFragment$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.v6.TPDProfitFragment$2", "android.view.View", "v", "", "void"), 47);
    }
}
