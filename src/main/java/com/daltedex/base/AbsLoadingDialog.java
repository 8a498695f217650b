/*
 * A base loading dialog whose showLoading and dismissLoading check isShowing first, so repeated
 * calls neither show it twice nor dismiss a hidden dialog.
 */
package com.daltedex.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A modal dialog shown while something loads.
 */
public abstract class AbsLoadingDialog extends Dialog {
    public AbsLoadingDialog(Context context) {
        super(context);
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
