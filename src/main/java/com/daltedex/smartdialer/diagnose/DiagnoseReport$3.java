/*
 * Click listener that closes a dialog and opens the user's mail app with a message ready to send.
 * The recipient address and subject come from the context's string resources. The body is the
 * message given at construction. As with the sibling listeners, onClick routes through the tracing
 * aspect, and the work sits in onClick_aroundBody0.
 */
package com.daltedex.smartdialer.diagnose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daltedex.smartdialer.widget.TDialog;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DiagnoseReport$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TDialog val$dialog;
    final Context val$context;
    /**
     * Becomes the mail body unchanged; the listener does nothing else with it.
     */
    final String val$messageToBeSent;

    static {
        ajc$preClinit();
    }

    DiagnoseReport$3(TDialog dialog, Context context, String messageToBeSent) {
        val$dialog = dialog;
        val$context = context;
        val$messageToBeSent = messageToBeSent;
    }

    // Builds the static join point describing onClick.
    private static void ajc$preClinit() {
        Factory factory = new Factory("DiagnoseReport.java", DiagnoseReport$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daltedex.smartdialer.diagnose.DiagnoseReport$3", "android.view.View", "v", "", "void"), 174);
    }

    static final void onClick_aroundBody0(DiagnoseReport$3 listener, View view, JoinPoint joinPoint) {
        listener.val$dialog.dismiss();
        // ACTION_SENDTO with a mailto: URI offers only apps that handle email, and the address
        // resource is appended directly after the scheme, so it must hold a bare address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + listener.val$context.getString(R.string.crashlog_emailaddress)));
        intent.putExtra(Intent.EXTRA_SUBJECT, listener.val$context.getString(R.string.diagnose_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, listener.val$messageToBeSent);
        // NEW_TASK lets startActivity run even when the context is not an Activity; without the
        // flag such a call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listener.val$context.startActivity(intent);
    }

    // Reports the click to the trackers, then runs the body through the tracing aspect.
    @Override
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf().aroundOnClick(new DiagnoseReport$3$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
