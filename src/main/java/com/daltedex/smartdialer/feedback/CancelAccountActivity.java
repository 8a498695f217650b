package com.daltedex.smartdialer.feedback;

import android.os.Bundle;
import android.view.View;

import com.daltedex.smartdialer.TPBaseActivity;
import com.tool.matrix_magicring.R;

/**
 * Account cancellation: the close button leaves, the submit button sends the request
 * (CancelAccountActivity$1 and $2; this class declares no anonymous class, whose names they hold).
 */
public class CancelAccountActivity extends TPBaseActivity {

    View mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_cancel_account);
        findViewById(R.id.cancel_account_close).setOnClickListener(new CancelAccountActivity$1(this));
        mBtnCancel = findViewById(R.id.cancel_account_submit);
        mBtnCancel.setOnClickListener(new CancelAccountActivity$2(this));
    }
}
