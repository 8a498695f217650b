/*
 * Handles the two buttons of the logout confirm dialog owned by a SettingsMainConfig. Either
 * button dismisses the dialog, records under the personal center stat path whether the user
 * confirmed, and clears the config's dialog reference.
 */
package com.daltedex.smartdialer.settingspage;

import android.view.View;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.lottery.R;

import java.util.HashMap;
import java.util.Map;

class LogoutDialogListener implements View.OnClickListener {

    final SettingsMainConfig config;

    LogoutDialogListener(SettingsMainConfig config) {
        this.config = config;
    }

    public void onClick(View view) {
        Map<String, Object> args = new HashMap<>();
        switch (view.getId()) {
            case R.id.positiveBtn:
                // Confirm also sets a manual-logout flag and adds the stored phone number to the
                // stat event, which is an empty string when none is saved.
                PrefEssentialUtil.setKey("log_out_manually", true);
                config.mLogoutDialog.dismiss();
                String phoneNum = PrefEssentialUtil.getKeyString("touchpal_phonenumber_account", "");
                args.put("center_click_logout_confirm", 1);
                args.put("center_logout_number", phoneNum);
                StatRecorder.record("path_personal_center", args);
                // Clearing the field lets showLogoutDialog build a fresh dialog next time.
                config.mLogoutDialog = null;
                break;
            case R.id.negativeBtn:
                config.mLogoutDialog.dismiss();
                args.put("center_click_logout_confirm", 0);
                StatRecorder.record("path_personal_center", args);
                config.mLogoutDialog = null;
                break;
        }
    }
}
