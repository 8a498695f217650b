/*
 * Clicks two quick-entry views of a CommonFunView built on a plain activity and reads the intents
 * they start. MainScreenEnv supplies the recorded taps by path and is closed at the end.
 */
package com.daltedex.smartdialer.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.daltedex.module_callershow.showdetail.ShowDetailActivity;
import com.daltedex.smartdialer.v6.MainScreenEnv;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.tool.matrix_magicring.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonFunViewTest {

    @Test
    public void quickEntriesOpenTheirPagesAndRecordTheTap() throws Exception {
        MainScreenEnv env = new MainScreenEnv();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonFunView view = new CommonFunView(activity);

        view.findViewById(R.id.v2_tv_caller_show).performClick();   // no default show: the main page's child tab 0
        // getNextStartedActivity consumes the intent, so the next call returns only what the
        // second click starts.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPDTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra(TPDTabActivity.EXTRA_MAIN_PAGE_FROM_QUICK_ENTRY, false));
        assertEquals(0, main.getIntExtra(TPDTabActivity.EXTRA_MAIN_PAGE_CHILD_TAB_INDEX, -1));
        // The caller-show tap is recorded under path_me with click_source me.
        JSONArray records = env.records("path_me");
        assertEquals("me", records.getJSONObject(0).getString("click_source"));

        view.findViewById(R.id.v2_tv_lock_screen).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The lock-screen entry opens the show detail page with type extra 70.
        assertEquals(70, detail.getIntExtra(ShowDetailActivity.EXTRA_TYPE, -1));
        env.close();
    }
}
