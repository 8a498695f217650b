/*
 * The first call applies the switch through LamechPush. Later calls find the marker set to "true"
 * in the host's preferences and return.
 */
package com.daltedex.lamech.push;

import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.common.preference.IPreference;

/** Carries the push switch of the app's former push client over, once. */
public class LamechMigrateHelper {

    private static final String KEY_MIGRATED = "lamech_switch_migrated";

    public static void onMigratePushSwitch(boolean pushSwitch) {
        IPreference pref = Lamech.getInstance().getPreference();
        if ("true".equals(pref.get(KEY_MIGRATED, "false"))) {
            return;
        }
        // Written before the switch is applied, so a throw in turnOn or turnOff still counts as
        // migrated.
        pref.put(KEY_MIGRATED, "true");
        if (pushSwitch) {
            LamechPush.turnOn();
        } else {
            LamechPush.turnOff();
        }
    }
}
