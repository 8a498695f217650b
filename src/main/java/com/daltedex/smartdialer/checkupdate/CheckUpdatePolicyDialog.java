/*
 * Builds an alert dialog with a fixed title and message about the changed privacy policy; its
 * single positive button only dismisses it.
 */
package com.daltedex.smartdialer.checkupdate;

import android.app.Activity;
import android.app.AlertDialog;

import com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean;
import com.tool.matrix_magicring.R;

/**
 * Tells the user that the privacy policy changed.
 */
public class CheckUpdatePolicyDialog extends AlertDialog {

    public CheckUpdatePolicyDialog(Activity activity, UpdatePolicyBean bean) {
        super(activity);
        setTitle(R.string.policy_changed_title);
        setMessage(activity.getString(R.string.policy_changed_message));
        // The button does nothing but dismiss; no acceptance is stored here.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.policy_changed_ok), (dialog, which) -> dismiss());
    }
}
