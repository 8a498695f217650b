/*
 * Walks the diagnose report dialog. The first showing is cancelled. The second is sent, which
 * closes the report and opens a chooser whose positive button starts a mailto intent carrying the
 * report text.
 */
package com.daltedex.smartdialer.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.daltedex.smartdialer.model.ModelManager;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagnoseReportTest {

    @Test
    public void theReportIsSentByMailAndEachCancelOnlyCloses() {
        ModelManager.setupEnvironment(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DiagnoseReport.show(activity);
        Dialog report = ShadowDialog.getLatestDialog();
        String text = ((TextView) report.findViewById(R.id.diagnose_data)).getText().toString();
        // Passing text as the assertion message shows the whole report if the version-line prefix
        // check fails.
        assertTrue(text, text.startsWith("version: 1.0.2.7\n"));
        report.findViewById(R.id.negativeBtn).performClick();
        assertFalse(report.isShowing());

        DiagnoseReport.show(activity);
        report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.positiveBtn).performClick();     // send: asks how
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser is a new dialog, and the report closes as it opens.
        assertNotSame(report, chooser);
        assertFalse(report.isShowing());
        chooser.findViewById(R.id.positiveBtn).performClick();    // by e-mail
        assertFalse(chooser.isShowing());

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:crashlog@localhost", mail.getDataString());
        // The mail body equals the text the first report showed, so the report content is the same
        // on each showing.
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
