/*
 * Deletes two stored preference keys when its button is clicked. onClick hands the tracing aspect
 * a ClearBenefitTaskClosure, and the body removes both keys and then shows a fixed toast on the
 * owning activity.
 */
package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ClearBenefitTaskListener implements View.OnClickListener {
    /**
     * Built once in the static block before any instance exists, then reused by every click as the
     * base of its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ClearBenefitTaskListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ClearBenefitTaskListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ClearBenefitTaskListener", "android.view.View", "v", "", "void"), 85);
    }

    static final void onClick_aroundBody0(ClearBenefitTaskListener listener, View view, JoinPoint joinPoint) {
        // The two keys are removed one after the other, and the toast comes only after both calls
        // return.
        PrefUtil.deleteKey("KEY_BENEFIT_TASK_STATE_INFO");
        PrefUtil.deleteKey("KEY_BENEFIT_TASK_COUNT");
        ToastUtil.showMessage(listener.activity, "清除成功，不生效杀进程再试试");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new ClearBenefitTaskClosure(args).linkClosureAndJoinPoint(69648));
    }
}
