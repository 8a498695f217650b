/*
 * Error callback of the nickname request. It shows a fixed network-error toast while the dialog
 * still has a context, and leaves the dialog open.
 */
package com.daltedex.smartdialer.host;

import com.daltedex.dialer.base.ui.ToastUtil;

import rx.functions.Action1;

/**
 * The nickname request failed.
 */
class NicknameChangeDialog$2$2 implements Action1<Throwable> {
    final NicknameChangeDialog$2 listener;

    NicknameChangeDialog$2$2(NicknameChangeDialog$2 listener) {
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        if (listener.dialog.getContext() != null) {
            ToastUtil.showMessage(listener.dialog.getContext(), "网络异常，请稍后重试");
        }
    }
}
