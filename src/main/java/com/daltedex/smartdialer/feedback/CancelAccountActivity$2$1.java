/*
 * onNext and onError alone decide the outcome; onCompleted does nothing, so a stream that
 * completes without a value changes no UI.
 */
package com.daltedex.smartdialer.feedback;

import android.widget.Toast;

import com.daltedex.base.model.bean.IncentiveInterfaceResponse;

import rx.Subscriber;

/**
 * Result of the cancellation request: accepted (result_code 2000) runs CancelAccountActivity$2$1$2;
 * a refusal or a failed request enables the button again.
 */
class CancelAccountActivity$2$1 extends Subscriber<IncentiveInterfaceResponse<Object>> {
    final CancelAccountActivity$2 this$1;

    CancelAccountActivity$2$1(CancelAccountActivity$2 cancelAccountActivity$2) {
        this$1 = cancelAccountActivity$2;
    }

    @Override
    public void onNext(IncentiveInterfaceResponse<Object> response) {
        // Only a non-null response with code 2000 counts as accepted; a null response or any other
        // code, e.g. 4000, goes to failed().
        if (response != null && response.resultCode == 2000) {
            new CancelAccountActivity$2$1$2(this).run();
        } else {
            failed();
        }
    }

    @Override
    public void onError(Throwable e) {
        failed();
    }

    /**
     * Reached from a refusal and from an error alike. It re-enables the activity's submit button
     * and shows a short toast saying the submission failed.
     */
    private void failed() {
        this$1.this$0.mBtnCancel.setEnabled(true);
        Toast.makeText(this$1.this$0, "注销申请提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
    }
}
