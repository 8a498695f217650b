/*
 * Tests the about screen: its version cell, the agreement and privacy links into BrowserActivity,
 * the update cell, the back button, and a hidden experiment dialog opened by repeated taps. setUp
 * builds a fresh activity for each test. The second test also replaces the EzalterClient
 * singleton, so the assignments it stores supply the dialog's password.
 */
package com.daltedex.smartdialer.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.smartdialer.assist.BrowserActivity;
import com.daltedex.smartdialer.settingspage.SettingsJumpCell;
import com.daltedex.smartdialer.tools.AppUpdateActivity;
import com.tool.matrix_magicring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AboutDaltedexActivityTest {

    private AboutDaltedexActivity activity;

    @Before
    public void setUp() {
        // setup() runs create through resume, so views and click listeners are ready.
        activity = Robolectric.buildActivity(AboutDaltedexActivity.class).setup().get();
    }

    @Test
    public void showsTheVersionAndOpensTheAgreementPagesAndTheUpdateCheck() {
        SettingsJumpCell update = activity.findViewById(R.id.about_view_update);
        // Child 2 of the update cell is the text view showing the version string.
        assertEquals("1.0.2.7(2021-09-18)", ((TextView) update.getChildAt(2)).getText().toString());

        activity.findViewById(R.id.separate_agreement).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("target_forward_title"));
        assertEquals(activity.getString(R.string.separate_agreement_new_link), page.getStringExtra("target_forward_url"));

        // offline, the bundled page
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.separate_privacy).performClick();
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals("隐私政策", page.getStringExtra("target_forward_title"));
        assertEquals("file:///android_asset/privacy_policy.html", page.getStringExtra("target_forward_url"));
        // The default of true in this read shows that EXTRA_ENABLE_PREFIX was set to false
        // explicitly.
        assertFalse(page.getBooleanExtra("EXTRA_ENABLE_PREFIX", true));

        PrefUtil.setKey("app_updater_info", "[]");                 // update info kept: its list opens
        update.performClick();
        assertEquals(AppUpdateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.funcbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // The hidden door opens on the sixth tap on the bar and saves only with the remote password.
    @Test
    public void sixTapsOpenTheExperimentDoorWhichSavesOnlyWithThePassword() throws Exception {
        // Clears the private static sInstance by reflection, so getInstance below builds a new
        // client instead of reusing one left by another test.
        Field instance = EzalterClient.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Seeds the client's own prefs file with exp_enable_pwd set to "open". commit writes
        // synchronously, so the value is in place before the client is initialized.
        activity.getSharedPreferences("ezalter_client", Context.MODE_PRIVATE).edit().putString("assignments",
                "{\"about\":{\"experiment\":\"door\",\"group\":\"0\",\"params\":{\"exp_enable_pwd\":\"open\"}}}").commit();
        EzalterClient.getInstance().initialize(activity, "app", "dev", "ezalter.example", null);

        View bar = activity.findViewById(R.id.funcbar_secondary);
        for (int i = 0; i < 5; i++) {
            bar.performClick();
        }
        // After five taps there is still no alert dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        bar.performClick();
        confirm("wrong");
        assertFalse(PrefUtil.containsKey("exp_enable"));
        for (int i = 0; i < 5; i++) {
            bar.performClick();
        }
        confirm("open");
        // The right password stores exp_enable together with the key and value typed into the
        // dialog.
        assertTrue(PrefUtil.getKeyBoolean("exp_enable", false));
        assertEquals("k", PrefUtil.getKeyString("EXP_KEY", null));
        assertEquals("v", PrefUtil.getKeyString("exp_value", null));
    }

    /**
     * Types key "k", value "v" and the given password into the newest alert dialog and clicks its
     * positive button. It then drains the main looper, so work posted by the click has run before
     * the caller checks prefs.
     */
    private static void confirm(String password) {
        AlertDialog door = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) door.findViewById(R.id.et_exp_key)).setText("k");
        ((EditText) door.findViewById(R.id.et_exp_value)).setText("v");
        ((EditText) door.findViewById(R.id.et_pwd)).setText(password);
        door.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
