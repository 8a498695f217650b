/*
 * Success callback of the nickname request; it reaches the dialog through the confirm listener.
 */
package com.daltedex.smartdialer.host;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;
import com.daltedex.dialer.base.ui.ToastUtil;

import rx.functions.Action1;

/**
 * Answer to the nickname request: accepted (result_code 2000) closes the dialog, otherwise the
 * server's message is shown.
 */
class NicknameChangeDialog$2$1 implements Action1<IncentiveInterfaceResponse<Object>> {
    final NicknameChangeDialog$2 listener;

    NicknameChangeDialog$2$1(NicknameChangeDialog$2 listener) {
        this.listener = listener;
    }

    @Override
    public void call(IncentiveInterfaceResponse<Object> response) {
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved.
        if (response != null && response.resultCode == 2000) {
            listener.dialog.dismissAllowingStateLoss();
        } else if (listener.dialog.getContext() != null) {
            ToastUtil.showMessage(listener.dialog.getContext(), response == null ? "" : response.errMsg);
        }
    }
}
