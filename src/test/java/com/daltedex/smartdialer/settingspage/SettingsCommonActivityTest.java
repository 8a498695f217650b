/*
 * Builds the common settings page and checks its cells: the permission guide depends on whether
 * the accessibility settings screen resolves, the about cell's second child on kept update info,
 * and the message-reminder cell opens its screen. Logout asks through a dialog and, once
 * confirmed, logs out and hides its own cell on the next resume. Picking a new character size
 * stores it and restarts the page, whose back press starts the main screen with a recreate flag.
 */
package com.daltedex.smartdialer.settingspage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.widget.ScrollableCheckItem;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsCommonActivityTest {

    /**
     * Walks a fixed layout: content's first child, whose second child is the SettingsCommonPage,
     * whose first child holds the cells; a change to that nesting breaks every lookup here.
     */
    private static ViewGroup cells(SettingsCommonActivity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) ((SettingsCommonPage) root.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void settingsPageMarksItsCellsAndLogoutAsksThenLogsOut() {
        // A token makes the user logged in, so the logout cell is shown; non-empty update info
        // makes the about cell show its second child.
        AccountUtil.setToken("tok-1");
        PrefUtil.setKey("app_updater_info", "[{}]");
        ActivityController<SettingsCommonActivity> controller = Robolectric.buildActivity(SettingsCommonActivity.class).setup();
        SettingsCommonActivity activity = controller.get();
        SettingsCommonPage page = (SettingsCommonPage) cells(activity).getParent();
        // no accessibility settings on this device: no permission guide
        assertEquals(View.GONE, page.findCellByKey("permission").getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) page.findCellByKey("about_daltedex")).getChildAt(1).getVisibility());
        page.findCellByKey("message_reminder").performClick();
        assertEquals(SettingsMessageReminder.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The logout cell is the last child of the cell container.
        ViewGroup logout = (ViewGroup) cells(activity).getChildAt(cells(activity).getChildCount() - 1);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.negativeBtn).performClick();    // cancel: still logged in
        assertFalse(dialog.isShowing());
        assertTrue(AccountUtil.isLogged());
        logout.getChildAt(0).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveBtn).performClick();
        assertTrue(PrefEssentialUtil.getKeyBoolean("log_out_manually", false));
        assertFalse(AccountUtil.isLogged());
        // Cell visibility is refreshed on resume, so after the pause and resume the logged-out
        // page hides logout.
        controller.pause().resume();
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void aNewCharacterSizeIsStoredAndRestartsThePageThenTheMainScreen() {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Accessibility";
        // A resolvable accessibility settings activity is what turns the permission guide on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), settings);
        SettingsCommonActivity activity = Robolectric.buildActivity(SettingsCommonActivity.class).setup().get();
        SettingsCommonPage page = (SettingsCommonPage) cells(activity).getParent();
        assertEquals(View.VISIBLE, page.findCellByKey("permission").getVisibility());

        ScrollableCheckItem size = null;
        // Keeps the last ScrollableCheckItem among the cells, taken as the character size row.
        for (int i = 0; i < cells(activity).getChildCount(); i++) {
            if (cells(activity).getChildAt(i) instanceof ScrollableCheckItem) {
                size = (ScrollableCheckItem) cells(activity).getChildAt(i);
            }
        }
        // The size row's second child wraps the RadioGroup.
        RadioGroup options = (RadioGroup) ((ViewGroup) size.getChildAt(1)).getChildAt(0);
        assertEquals(2, options.getCheckedRadioButtonId());       // "标准", 100
        options.getChildAt(2).performClick();                    // "大"
        // The third option moves the stored size from 100 to 115, and the page finishes to start
        // itself again.
        assertEquals(115, PrefUtil.getKeyInt("character_size", 0));
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsCommonActivity.class.getName(), again.getComponent().getClassName());

        // Built from the restart intent, as the system would start it.
        SettingsCommonActivity restarted = Robolectric.buildActivity(SettingsCommonActivity.class, again).setup().get();
        restarted.onBackPressed();                                // once: the main screen is rebuilt
        Intent main = shadowOf(restarted).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("recreate", false));
        assertTrue(restarted.isFinishing());
    }
}
