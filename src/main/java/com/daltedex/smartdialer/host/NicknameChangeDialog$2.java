/*
 * Click listener that checks the nickname typed into the owning dialog and, if it passes, submits
 * it through HostInfoManager. onClick routes through TracerAspect.aroundOnClick with a closure,
 * and the checks sit in onClick_aroundBody0. An empty name, or one the pattern matches, is
 * rejected with a toast. Otherwise the change request runs on the io scheduler, and its results
 * arrive on the main thread at NicknameChangeDialog$2$1 and $2$2. The dialog's mSubscription is
 * state shared across taps: a new request starts only when it is null or unsubscribed, so extra
 * taps during a pending request only show a message.
 */
package com.daltedex.smartdialer.host;

import android.text.TextUtils;
import android.view.View;

import com.daltedex.dialer.base.ui.ToastUtil;

import org.aspectj.runtime.reflect.Factory;

import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class NicknameChangeDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        Factory factory = new Factory("NicknameChangeDialog.java", NicknameChangeDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "", "", "void"), 67);
    }

    final NicknameChangeDialog dialog;

    NicknameChangeDialog$2(NicknameChangeDialog nicknameChangeDialog) {
        this.dialog = nicknameChangeDialog;
    }

    static final void onClick_aroundBody0(NicknameChangeDialog$2 listener, View view, JoinPoint joinPoint) {
        // Trimming makes a name of only spaces count as empty; the trimmed text is also what gets
        // submitted.
        String trim = listener.dialog.mNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showMessage(listener.dialog.getContext(), "");
        } else if (Pattern.compile("").matcher(trim).find()) {
            // Only this branch checks for a null context before showing its toast.
            if (listener.dialog.getContext() != null) {
                ToastUtil.showMessage(listener.dialog.getContext(), "");
            }
        } else if (listener.dialog.mSubscription == null || listener.dialog.mSubscription.isUnsubscribed()) {
            // Saving the subscription on the dialog lets later taps see the pending request, and
            // the main-thread observer lets both callbacks touch the UI.
            listener.dialog.mSubscription = HostInfoManager.getInstance().changeHostNickName(trim).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NicknameChangeDialog$2$1(listener), new NicknameChangeDialog$2$2(listener));
        } else {
            ToastUtil.showMessage(listener.dialog.getContext(), "\u6b63\u5728\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u5019");
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        com.bytedance.applog.b.a_2.a(view);
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        com.cloud.autotrack.tracer.aspect.TracerAspect tracer = com.cloud.autotrack.tracer.aspect.TracerAspect.aspectOf();
        tracer.aroundOnClick(new NicknameChangeDialog$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
