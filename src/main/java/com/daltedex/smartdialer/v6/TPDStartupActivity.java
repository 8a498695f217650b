/*
 * Decides at start whether to forward straight to TPDTabActivity or to ask for consent first. When
 * consent is already stored, onCreate forwards at once. Otherwise a dialog that back cannot
 * dismiss offers two choices: accept records consent and forwards, and decline only finishes. Both
 * paths to the main screen go through openMainScreen, which also finishes this activity.
 */
package com.daltedex.smartdialer.v6;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.business.utils.PrivacyPolicySetting;
import com.daltedex.smartdialer.startup.UserPrivacyManager;
import com.tool.matrix_magicring.R;

/**
 * The launcher: asks for the user's consent to the privacy policy on the first start, then opens
 * the main screen, handing on the launcher intent's category.
 */
public class TPDStartupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrivacyPolicySetting.INSTANCE.isPrivacyPolicyAccepted(this)) {
            openMainScreen();
            // Without this return the consent dialog would still open after the main screen was
            // started.
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_policy_title)
                .setMessage(R.string.privacy_policy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_policy_accept, (dialog, which) -> {
                    UserPrivacyManager.getInstance().onUserAccepted(getApplicationContext());
                    openMainScreen();
                })
                .setNegativeButton(R.string.privacy_policy_decline, (dialog, which) -> finish())
                .show();
    }

    private void openMainScreen() {
        Intent intent = new Intent(this, TPDTabActivity.class);
        // getCategories is null when the intent has no categories, hence the check before the
        // loop.
        if (getIntent() != null && getIntent().getCategories() != null) {
            for (String category : getIntent().getCategories()) {
                intent.addCategory(category);
            }
        }
        startActivity(intent);
        finish();
    }
}
