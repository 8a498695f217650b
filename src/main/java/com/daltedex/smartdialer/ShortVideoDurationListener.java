package com.daltedex.smartdialer;

import android.view.View;
import android.widget.EditText;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.tool.matrix_magicring.R;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_change_minutes2. It stores a short-video stay duration, in seconds, taken
 * from the shared field.
 */
class ShortVideoDurationListener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Sets ajc$tjp_0 at class load, before any onClick uses it.
        ajc$preClinit();
    }

    ShortVideoDurationListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", ShortVideoDurationListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.ShortVideoDurationListener", "android.view.View", "view", "", "void"),
                42);
    }

    static final void onClick_aroundBody0(ShortVideoDurationListener listener, View view, a_2 joinPoint) {
        try {
            long stayDuration = Long.valueOf(((EditText) listener.activity.findViewById(R.id.edt_watch_time)).getText().toString());
            // Accepts 1 to 899 seconds only. For example, 900 (15 * 60) or 0 is rejected with a
            // toast.
            if (stayDuration <= 0 || stayDuration >= 15 * 60){
                ToastUtil.showMessage(listener.activity, "输入错误");
                return;
            }
            TLog.i(TestActivity.class, "设置观看时长： [%s]" , stayDuration);
            // Stored as a long in seconds, not milliseconds.
            PrefUtil.setKey("KEY_SHORT_VIDEO_STAY_DURATION", stayDuration);
        }catch (Exception e){
        }
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in ShortVideoDurationClosure.run.
        Object[] args = {this, view, joinPoint};
        aspect.e(new ShortVideoDurationClosure(args).linkClosureAndJoinPoint(69648));
    }
}
