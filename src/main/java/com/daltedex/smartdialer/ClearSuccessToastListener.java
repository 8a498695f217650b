/*
 * Shows a fixed toast on the owning activity when its button is clicked, routed through the
 * tracing aspect by a ClearSuccessToastClosure. Unlike the other clear listeners, it deletes no
 * preference key.
 */
package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.dialer.base.ui.ToastUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ClearSuccessToastListener implements View.OnClickListener {
    /**
     * Must come before the static block in the source: the block runs after this initializer, so
     * the value from ajc$preClinit is the one that stays.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ClearSuccessToastListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ClearSuccessToastListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ClearSuccessToastListener", "android.view.View", "view", "", "void"),
                78);
    }

    static final void onClick_aroundBody0(ClearSuccessToastListener listener, View view, JoinPoint joinPoint) {
        // Only the activity is read from the listener; view and joinPoint are unused.
        ToastUtil.showMessage(listener.activity, "清除成功，不生效杀进程再试试");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new ClearSuccessToastClosure(args).linkClosureAndJoinPoint(69648));
    }
}
