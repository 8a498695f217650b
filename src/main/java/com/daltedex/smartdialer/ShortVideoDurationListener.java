/*
 * Stores a duration typed into the activity's edt_watch_time field when its button is clicked.
 * onClick passes a ShortVideoDurationClosure to the tracing aspect, and the body accepts only
 * values from 1 to 899, logs the value and saves it under KEY_SHORT_VIDEO_STAY_DURATION.
 */
package com.daltedex.smartdialer;

import android.view.View;
import android.widget.EditText;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ShortVideoDurationListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ShortVideoDurationListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ShortVideoDurationListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ShortVideoDurationListener", "android.view.View", "view", "", "void"),
                42);
    }

    static final void onClick_aroundBody0(ShortVideoDurationListener listener, View view, JoinPoint joinPoint) {
        try {
            // Long.valueOf throws NumberFormatException on text that is not a whole number, and
            // the catch turns that into the same error toast as an out-of-range value.
            long stayDuration = Long.valueOf(((EditText) listener.activity.findViewById(R.id.edt_watch_time)).getText().toString());
            // 15 * 60 is 900, so 0 and 900 are rejected while 899 is stored; a valid value gets no
            // success toast, only the log line.
            if (stayDuration <= 0 || stayDuration >= 15 * 60){
                ToastUtil.showMessage(listener.activity, "输入错误");
                return;
            }
            TLog.i(TestActivity.class, "设置观看时长： [%s]" , stayDuration);
            // The value is saved as typed, with no multiplier.
            PrefUtil.setKey("KEY_SHORT_VIDEO_STAY_DURATION", stayDuration);
        }catch (Exception e){
            // Also reached if logging or saving throws, not only on bad text.
            ToastUtil.showMessage(listener.activity, "输入错误");
        }
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundOnClick(new ShortVideoDurationClosure(args).linkClosureAndJoinPoint(69648));
    }
}
