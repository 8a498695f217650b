/*
 * Deletes the KEY_FIRST_NEWER_PACKET preference when its button is clicked. onClick wraps the
 * click in a ClearNewerPacketClosure for the tracing aspect, and the body deletes the key and then
 * shows a fixed toast on the owning activity.
 */
package com.daltedex.smartdialer;

import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class ClearNewerPacketListener implements View.OnClickListener {
    /**
     * Filled once by ajc$preClinit when the class loads, so every onClick call finds it ready for
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    ClearNewerPacketListener(TestActivity activity) {
        this.activity = activity;
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("TestActivity.java", ClearNewerPacketListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.ClearNewerPacketListener", "android.view.View", "view", "", "void"),
                71);
    }

    static final void onClick_aroundBody0(ClearNewerPacketListener listener, View view, JoinPoint joinPoint) {
        // The toast is shown unconditionally once the delete call returns.
        PrefUtil.deleteKey("KEY_FIRST_NEWER_PACKET");
        ToastUtil.showMessage(listener.activity, "清除成功，不生效杀进程再试试");
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        // Runs the click body through the tracing aspect.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect aspect = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        // The closure carries this listener, so the body reads the activity from it rather than
        // from outer state.
        aspect.aroundOnClick(new ClearNewerPacketClosure(args).linkClosureAndJoinPoint(69648));
    }
}
