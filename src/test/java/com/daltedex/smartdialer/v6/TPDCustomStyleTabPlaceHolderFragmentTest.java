/*
 * Hosts the custom-style DIY page in a bare FragmentActivity inside MainScreenEnv and clicks its
 * three entrances in order. Each click must start CallerShowDIYActivity with EXTRA_TYPE equal to
 * the entrance's index (button 0, gesture 1, avatar 2), and the avatar's new tag must be visible
 * before the clicks and gone after them.
 */
package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.CallerShowDIYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TPDCustomStyleTabPlaceHolderFragmentTest {

    @Test
    public void theDiyPageOpensEachEntrance() throws Exception {
        MainScreenEnv env = new MainScreenEnv();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TPDCustomStyleTabPlaceHolderFragment page = new TPDCustomStyleTabPlaceHolderFragment();
        // commitNow attaches the page synchronously, so its views exist before setCurrentPage is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setCurrentPage(true);
        // Idling the main looper runs work posted by setCurrentPage before the views are checked.
        ShadowLooper.idleMainLooper();

        View newTag = host.findViewById(R.id.avatar_entrance_new_tag);
        assertEquals(View.VISIBLE, newTag.getVisibility());
        int[] entrances = {R.id.button_entrance_bg, R.id.gesture_entrance_bg, R.id.avatar_entrance_bg};
        // The loop index doubles as the expected EXTRA_TYPE, so the order of the entrances array
        // is what the test checks.
        for (int type = 0; type < entrances.length; type++) {
            host.findViewById(entrances[type]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against its own start.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(CallerShowDIYActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra(CallerShowDIYActivity.EXTRA_TYPE, -1));
        }
        assertEquals(View.GONE, newTag.getVisibility());   // the first avatar tap clears the "new" tag
        env.close();
    }
}
