package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.dialer.base.ui.ToastUtil;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_change_minutes3. It only shows a toast and writes no state.
 */
class AddSuccessToastListener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Sets ajc$tjp_0 at class load, before any onClick uses it.
        ajc$preClinit();
    }

    AddSuccessToastListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", AddSuccessToastListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.AddSuccessToastListener", "android.view.View", "view", "", "void"),
                58);
    }

    static final void onClick_aroundBody0(AddSuccessToastListener listener, View view, a_2 joinPoint) {
        ToastUtil.showMessage(listener.activity, "添加成功");
    }

    @Override
    public void onClick(View view) {
        // Called before the aspect path, so it runs even if the body throws.
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in AddSuccessToastClosure.run.
        Object[] args = {this, view, joinPoint};
        aspect.e(new AddSuccessToastClosure(args).linkClosureAndJoinPoint(69648));
    }
}
