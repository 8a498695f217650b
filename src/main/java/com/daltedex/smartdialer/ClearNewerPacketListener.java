package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;

import d.a.a.b.b_2;

import org.aspectj.lang.a_2;

/**
 * Click handler for tv_change_minutes5. It removes the first-newer-packet preference.
 */
class ClearNewerPacketListener implements View.OnClickListener {
    private static a_2.a_3 ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        // Sets ajc$tjp_0 at class load, before any onClick uses it.
        ajc$preClinit();
    }

    ClearNewerPacketListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        b_2 factory;
        ajc$tjp_0 = (factory = new b_2("TestActivity.java", ClearNewerPacketListener.class))
                .a("method-execution",
                factory.a("1", "onClick", "com.daltedex.smartdialer.ClearNewerPacketListener", "android.view.View", "view", "", "void"),
                71);
    }

    static final void onClick_aroundBody0(ClearNewerPacketListener listener, View view, a_2 joinPoint) {
        PrefUtil.deleteKey("KEY_FIRST_NEWER_PACKET");
        // The toast tells the tester to kill the process if the cleared state does not show.
        ToastUtil.showMessage(listener.activity, "清除成功，不生效杀进程再试试");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        a_2 joinPoint = b_2.a(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.b_2 aspect = com.cloud.autotrack.tracer.aspect.b_2.a();
        // Order must match the casts in ClearNewerPacketClosure.run.
        Object[] args = {this, view, joinPoint};
        aspect.e(new ClearNewerPacketClosure(args).linkClosureAndJoinPoint(69648));
    }
}
