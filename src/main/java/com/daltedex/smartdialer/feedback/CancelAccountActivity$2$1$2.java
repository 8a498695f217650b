/*
 * Runnable run after an account cancellation is submitted: it posts a logout-and-clear-cache event
 * on the live event bus, marks the logout as manual in essential preferences, shows a confirmation
 * toast and finishes the activity reached through the enclosing observer chain.
 */
package com.daltedex.smartdialer.feedback;

import android.widget.Toast;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

class CancelAccountActivity$2$1$2 implements Runnable {
    final CancelAccountActivity$2$1 this$2;

    CancelAccountActivity$2$1$2(CancelAccountActivity$2$1 cancelAccountActivity$2$1) {
        this$2 = cancelAccountActivity$2$1;
    }

    @Override
    public void run() {
        LiveEventBus.get("logout_and_clear_cache").post(1);
        PrefEssentialUtil.setKey("log_out_manually", true);
        Toast.makeText(this$2.this$1.this$0, "注销申请提交成功", Toast.LENGTH_SHORT).show();
        this$2.this$1.this$0.finish();
    }
}
