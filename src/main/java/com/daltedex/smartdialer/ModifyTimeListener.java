/*
 * Parses the activity's edt_watch_time text as a long when its button is clicked. onClick wraps
 * the click in a ModifyTimeClosure for the tracing aspect, and the body stores the number in the
 * activity's time field, shows it in a toast and writes it, times 1000, under two preference keys.
 */
package com.daltedex.smartdialer;

import android.view.View;
import android.widget.EditText;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ModifyTimeListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The body writes time through this reference, so the value is shared with the activity's own
     * handlers that also set it.
     */
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ModifyTimeListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ModifyTimeListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ModifyTimeListener", "android.view.View", "v", "", "void"),
                104);
    }

    static final void onClick_aroundBody0(ModifyTimeListener listener, View view, JoinPoint joinPoint) {
        // Any exception from parsing, such as for empty text or "2.5", lands in the catch below,
        // and time keeps its prior value.
        String string = ((EditText) listener.activity.findViewById(R.id.edt_watch_time)).getText().toString();
        try {
            // On failure only the error toast is shown; nothing is written.
            listener.activity.time = Long.parseLong(string);
        }catch (Exception e){
            ToastUtil.showMessage(listener.activity,"输入异常！");
            return;
        }
        ToastUtil.showMessage(listener.activity, "修改时间观看时间：" + listener.activity.time +"秒");
        // Both keys get the same product: input 30 stores 30000 under each.
        PrefUtil.setKey("TimerManeger_KS_TAB_STAY_TIMES", 1000 * listener.activity.time);
        PrefUtil.setKey("videoTimer_KS_TAB_STAY_TIMES", 1000 * listener.activity.time);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new ModifyTimeClosure(args).linkClosureAndJoinPoint(69648));
    }
}
