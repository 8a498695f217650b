/*
 * Handles a click on one debug button by wrapping it in an AddSuccessToastClosure for the tracing
 * aspect. The body only shows a fixed toast on the owning activity and changes no stored state.
 */
package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.dialer.base.ui.ToastUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AddSuccessToastListener implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit in the static block and shared by every instance; each click
     * builds a fresh join point on top of it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    AddSuccessToastListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", AddSuccessToastListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.AddSuccessToastListener", "android.view.View", "view", "", "void"),
                58);
    }

    /**
     * Only AddSuccessToastClosure.run calls this; its view and joinPoint arguments are ignored.
     */
    static final void onClick_aroundBody0(AddSuccessToastListener listener, View view, JoinPoint joinPoint) {
        ToastUtil.showMessage(listener.activity, "添加成功");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new AddSuccessToastClosure(args).linkClosureAndJoinPoint(69648));
    }
}
