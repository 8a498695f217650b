/*
 * Shows NicknameChangeDialog in a bare FragmentActivity. Confirming a name must show a toast
 * without starting a request, and cancel must remove the dialog fragment.
 */
package com.daltedex.smartdialer.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NicknameChangeDialogTest {

    // The name check is a hidden pattern: "" finds a match in every name, so every name is refused
    // (with the hidden, blank message) and no request is made.
    @Test
    public void everyNameStopsAtTheHiddenNameCheckAndCancelCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NicknameChangeDialog dialog = new NicknameChangeDialog();
        dialog.show(activity.getSupportFragmentManager(), "nickname");
        // Idling the main looper lets the show transaction commit, so getView is non-null below.
        ShadowLooper.idleMainLooper();

        ((EditText) dialog.getView().findViewById(R.id.nickname_edit)).setText("new name");
        dialog.getView().findViewById(R.id.nickname_confirm).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // mSubscription stays null, which shows no request was subscribed.
        assertNull(dialog.mSubscription);

        dialog.getView().findViewById(R.id.nickname_cancel).performClick();
        // Dismissal is also a fragment transaction, so the looper is drained before the tag is
        // looked up.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("nickname"));
    }
}
