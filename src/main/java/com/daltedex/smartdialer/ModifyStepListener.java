/*
 * Checks the number typed into the activity's edt_watch_time field when its button is clicked.
 * onClick passes a ModifyStepClosure to the tracing aspect, and the body shows a success or an
 * error toast depending on whether the text parses as an int.
 */
package com.daltedex.smartdialer;

import android.view.View;
import android.widget.EditText;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ModifyStepListener implements View.OnClickListener {
    /**
     * Assigned in the static block, after this null initializer, because static initializers run
     * in text order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ModifyStepListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ModifyStepListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ModifyStepListener", "android.view.View", "v", "", "void"), 93);
    }

    static final void onClick_aroundBody0(ModifyStepListener listener, View view, JoinPoint joinPoint) {
        // The field is looked up on each click, so the text typed at that moment is what gets
        // checked.
        EditText editText = listener.activity.findViewById(R.id.edt_watch_time);
        // Text that is not an int gets the error toast instead of the success one. Nothing else is
        // written.
        try {
            // For example, "12" and "-5" parse and give the success toast, while "", "1.5" or
            // "3000000000", which exceeds int range, throw NumberFormatException.
            Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showMessage(listener.activity, "输入异常！");
            return;
        }
        ToastUtil.showMessage(listener.activity, "修改成功！");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new ModifyStepClosure(args).linkClosureAndJoinPoint(69648));
    }
}
