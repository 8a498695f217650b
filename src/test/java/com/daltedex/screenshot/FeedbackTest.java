/*
 * Exercises FeedBackActivity. Started from another activity, it hides the image, refuses an empty
 * submit with a toast, and mails the typed text before finishing. A back press with a draft fails
 * in class initialisation, as does building the screenshot entrance dialog, while an empty form
 * finishes on back.
 */
package com.daltedex.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void theFeedbackFormIsSentByMail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        FeedBackActivity.start(from, "");
        // The queued start intent is replayed into buildActivity, so the extras it carries reach
        // the activity.
        Intent open = shadowOf(from).getNextStartedActivity();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, open).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_image).getVisibility());

        activity.findViewById(R.id.feedback_submit).performClick();
        // An empty content field only shows the prompt toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("calls drop");
        activity.findViewById(R.id.feedback_submit).performClick();
        // The submit starts a mailto intent with the text as EXTRA_TEXT, then finishes the
        // activity.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:crashlog@localhost", mail.getDataString());
        assertEquals("calls drop", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    // The woven listeners of both dialogs build their join points from hidden strings: "" is no
    // modifier number, so the classes cannot initialise and neither dialog can be built. An empty
    // form leaves without asking.
    @Test
    public void bothFeedbackDialogsStopAtTheirHiddenJoinPointStrings() {
        Error entrance = assertThrows(ExceptionInInitializerError.class, () -> Robolectric.buildActivity(FeedbackEntranceDialog.class,
                new Intent().putExtra(FeedbackEntranceDialog.IMAGE_PATH, "/sdcard/Screenshot_1.png")).setup());

        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("draft");
        // With a draft present, the back press tries to build the exit dialog and fails the same
        // way as the entrance dialog.
        Error exit = assertThrows(ExceptionInInitializerError.class, activity::onBackPressed);
        assertTrue(entrance.getCause() instanceof NumberFormatException);
        assertTrue(exit.getCause() instanceof NumberFormatException);
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("");
        // Emptied again, the form finishes on back without any dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
