/*
 * Opens the message reminder screen and checks that each switch starts from its preference and
 * that a click flips it and writes the preference back. A second instance built after a click
 * shows the stored state, and a pause and resume rereads coin_hasRecord for the sign reminder. The
 * back button in the function bar finishes the screen.
 */
package com.daltedex.smartdialer.settingspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.widget.TSwitch;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsMessageReminderTest {

    @Test
    public void switchesShowAndStoreTheirPrefs() {
        // Set before the screen is built, so the recommendation switch opens unchecked.
        PrefUtil.setKey("personalized_recommendations", false);
        ActivityController<SettingsMessageReminder> controller =
                Robolectric.buildActivity(SettingsMessageReminder.class).setup();
        SettingsMessageReminder activity = controller.get();
        TSwitch recommend = activity.findViewById(R.id.personalized_notification_switch);
        TSwitch persistent = activity.findViewById(R.id.personalized_persistent_noti);
        TSwitch message = activity.findViewById(R.id.message_reminder_switch);
        TSwitch sign = activity.findViewById(R.id.sign_remind_noti);
        assertFalse(recommend.isChecked());
        assertTrue(persistent.isChecked());                      // default on
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sign_remind).getVisibility());

        recommend.performClick();                                // one flip per click
        assertTrue(recommend.isChecked());
        assertTrue(PrefUtil.getKeyBoolean("personalized_recommendations", false));
        message.performClick();                                  // shown as stored when the screen opens again
        TSwitch reopened = Robolectric.buildActivity(SettingsMessageReminder.class).setup().get()
                .findViewById(R.id.message_reminder_switch);
        // Whatever the click left, the new screen must read the same value back.
        assertEquals(message.isChecked(), reopened.isChecked());

        persistent.performClick();                               // off: stored, the notification goes
        assertFalse(persistent.isChecked());
        // Read with default true, so false proves the click wrote it.
        assertFalse(PrefUtil.getKeyBoolean("personalized_persistent_noti", true));
        // on again: the notification's channel asks for a hidden system service name, which gives
        // null on API 26+ (the click ends there, after the pref is stored)
        assertThrows(NullPointerException.class, persistent::performClick);
        // Read with default false, so true shows the pref was stored before the exception.
        assertTrue(PrefUtil.getKeyBoolean("personalized_persistent_noti", false));

        PrefUtil.setKey("coin_hasRecord", true);                 // read again on resume
        controller.pause().resume();
        // Only the resume rereads the pref; the sign switch was built before it was set.
        assertTrue(sign.isChecked());

        activity.findViewById(R.id.funcbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
