package com.daltedex.smartdialer;

import android.view.View;
import android.widget.EditText;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_modify_step. It checks that the shared field holds an int.
 */
class ModifyStepListener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Sets ajc$tjp_0 at class load, before any onClick uses it.
        ajc$preClinit();
    }

    ModifyStepListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", ModifyStepListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.ModifyStepListener", "android.view.View", "v", "", "void"), 93);
    }

    static final void onClick_aroundBody0(ModifyStepListener listener, View view, a_2 joinPoint) {
        EditText editText = (EditText) listener.activity.findViewById(R.id.edt_watch_time);
        // Text that is not an int makes parseInt throw here, so the success toast is not shown.
        // Nothing else is written.
        Integer.parseInt(editText.getText().toString());
        ToastUtil.showMessage(listener.activity, "修改成功！");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in ModifyStepClosure.run.
        Object[] args = {this, view, joinPoint};
        aspect.e(new ModifyStepClosure(args).linkClosureAndJoinPoint(69648));
    }
}
