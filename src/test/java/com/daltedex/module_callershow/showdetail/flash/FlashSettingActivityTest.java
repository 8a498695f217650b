/*
 * Opens FlashSettingActivity with nothing saved and checks the shown defaults: quiet hours 23:00
 * to 7:00, duration 5, caller switch on. It then turns that switch off, saves, and reads the
 * result back through FlashConfigManager.
 */
package com.daltedex.module_callershow.showdetail.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daltedex.module_callershow.R;
import com.daltedex.smartdialer.widget.TSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashSettingActivityTest {

    @Test
    public void opensWithTheDefaultsAndSavesTheSwitches() {
        // setup() takes the activity through create, start and resume, so the views are laid out
        // and filled.
        FlashSettingActivity activity = Robolectric.buildActivity(FlashSettingActivity.class).setup().get();
        assertEquals("23:00", ((TextView) activity.findViewById(R.id.tv_time_start)).getText().toString());
        assertEquals("7:00", ((TextView) activity.findViewById(R.id.tv_time_end)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
        TSwitch caller = activity.findViewById(R.id.switch_callershow);
        assertTrue(caller.isChecked());

        // One click toggles the caller switch off before the save button writes the switches.
        caller.performClick();
        activity.findViewById(R.id.iv_save).performClick();
        // the ten pref keys are one hidden string (""): the switch saved last, the caller show's, is what stays
        assertFalse(FlashConfigManager.getCallerStatus());
        assertTrue(FlashConfigManager.canFlashShow());
    }
}
