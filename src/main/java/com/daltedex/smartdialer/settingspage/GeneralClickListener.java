/*
 * Handles clicks for the message reminder settings screen: the back button finishes the screen,
 * and each switch flips itself, saves its new state to preferences and records a stat event. One
 * instance serves all these views and picks the action by view id. It keeps the screen it was
 * built with so it can finish it and pass it as the context for notification calls.
 */
package com.daltedex.smartdialer.settingspage;

import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.lottery.R;
import com.daltedex.module_callershow.notification.persistent.NotificationUtils;
import com.daltedex.smartdialer.widget.TSwitch;

class GeneralClickListener implements View.OnClickListener {

    final SettingsMessageReminder reminder;

    GeneralClickListener(SettingsMessageReminder reminder) {
        this.reminder = reminder;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.funcbar_back:
                reminder.finish();
                break;
            case com.tool.matrix_magicring.R.id.personalized_notification_switch:
                // Each switch is toggled before its state is read, so isChecked already gives the
                // new value that gets saved and logged; reading it first would store the old one.
                TSwitch tSwitch = (TSwitch) view;
                tSwitch.toggle();
                PrefUtil.setKey("personalized_recommendations" , tSwitch.isChecked());
                StatRecorder.record("path_matrix_callershow_settings", "key_ads_switch_click",tSwitch.isChecked()?"on":"off");
                break;
            case com.tool.matrix_magicring.R.id.message_reminder_switch:
                TSwitch switchMessage = (TSwitch) view;
                // Off bans all messages; the screen shows the stored state when it opens.
                switchMessage.toggle();
                // Stored inverted: a checked switch saves banned_all as false.
                PrefUtil.setKey(SettingsMessageReminder.BANNED_ALL, !switchMessage.isChecked());
                StatRecorder.record("path_matrix_callershow_settings", "key_notification_switch_click",switchMessage.isChecked()?"on":"off");
                break;
            case com.tool.matrix_magicring.R.id.personalized_persistent_noti:
                TSwitch switchPersonalizedPersistentNoti = (TSwitch) view;
                switchPersonalizedPersistentNoti.toggle();
                PrefUtil.setKey("personalized_persistent_noti" , switchPersonalizedPersistentNoti.isChecked());
                // Turning the persistent switch on refreshes the ongoing notification, and turning
                // it off cancels it, both with the screen as the context.
                if (switchPersonalizedPersistentNoti.isChecked()){
                    NotificationUtils.updateOngoingNotification(reminder);
                }else {
                    NotificationUtils.cancelNoti(reminder);
                }
                // Logs the switch state, then the stored value read back, which defaults to true
                // when the key is absent.
                TLog.i("SettingsMessageReminder", "result"+switchPersonalizedPersistentNoti.isChecked());
                TLog.i("SettingsMessageReminder", "result"+PrefUtil.getKeyBoolean("personalized_persistent_noti", true));
        }

    }
}
