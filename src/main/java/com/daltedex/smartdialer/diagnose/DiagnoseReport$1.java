/*
 * Click listener for a dialog button that reads the text currently shown in a TextView, passes it
 * to DiagnoseReport.showChooseSendMethodDialog, and then closes its own dialog. Each click first
 * builds a join point from the static part that the class initializer made once. It then wraps the
 * body in a closure and hands that to the tracing aspect's aroundOnClick. The real work lives in
 * onClick_aroundBody0, which the closure carries.
 */
package com.daltedex.smartdialer.diagnose;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smartdialer.widget.TDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DiagnoseReport$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The three captured values are set once in the constructor and read only when the click body
     * runs.
     */
    final Context val$context;
    final TextView val$dataText;
    final TDialog val$dialog;

    static {
        ajc$preClinit();
    }

    DiagnoseReport$1(Context context, TextView view, TDialog dialog) {
        val$context = context;
        val$dataText = view;
        val$dialog = dialog;
    }

    // Builds the static join point describing onClick.
    private static void ajc$preClinit() {
        Factory factory = new Factory("DiagnoseReport.java", DiagnoseReport$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.diagnose.DiagnoseReport$1", "android.view.View", "v", "", "void"), 117);
    }

    static final void onClick_aroundBody0(DiagnoseReport$1 listener, View view, JoinPoint joinPoint) {
        // The text is read at click time, so edits made to the TextView after the dialog opened
        // are included, and the send-method dialog is shown before this one is dismissed.
        DiagnoseReport.showChooseSendMethodDialog(listener.val$context, listener.val$dataText.getText().toString());
        listener.val$dialog.dismiss();
    }

    // Reports the click to the trackers, then runs the body through the tracing aspect.
    @Override
    public void onClick(View view) {
        // This call runs before the join point and closure are built, so it sees every click
        // before the aspect does.
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new DiagnoseReport$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
