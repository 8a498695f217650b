package com.daltedex.screenshot;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.daltedex.lottery.R;

/**
 * Asks before leaving the feedback form: cancel stays (FeedbackExitDialog$1), confirm closes the
 * dialog and runs the given listener (FeedbackExitDialog$2).
 */
public class FeedbackExitDialog extends Dialog {

    public FeedbackExitDialog(Context context, View.OnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feedback_exit);
        findViewById(R.id.feedback_exit_cancel).setOnClickListener(new FeedbackExitDialog$1(this));
        findViewById(R.id.feedback_exit_confirm).setOnClickListener(new FeedbackExitDialog$2(this, listener));
    }
}
