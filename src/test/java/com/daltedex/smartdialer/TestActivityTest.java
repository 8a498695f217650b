/*
 * Exercises the debug buttons of TestActivity. Each tap either stores the number typed into the
 * shared input field in prefs, removes pref keys, or shows a toast. Bad input must show the error
 * toast and leave the stored value untouched.
 */
package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;


import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private TestActivity activity;

    /**
     * Every button reads the one field edt_watch_time, so it is set before each click, even to ""
     * for buttons that ignore it.
     */
    private void tap(int id, String input) {
        ((EditText) activity.findViewById(R.id.edt_watch_time)).setText(input);
        activity.findViewById(id).performClick();
    }

    // The woven listeners run their bodies through the tracer stand-in; the lambdas directly.
    @Test
    public void debugButtonsWriteAndClearTheirPrefs() {
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        tap(R.id.tv_change_minutes2, "120");
        // A valid number is stored as a long unchanged: 120 in, 120 out.
        assertEquals(120L, PrefUtil.getKeyLong("KEY_SHORT_VIDEO_STAY_DURATION", 0));
        tap(R.id.tv_change_minutes2, "900");               // 15 minutes and more are refused
        assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals(120L, PrefUtil.getKeyLong("KEY_SHORT_VIDEO_STAY_DURATION", 0));

        tap(R.id.tv_modify_time, "30");
        // tv_modify_time turns seconds into milliseconds (30 → 30 000) and writes the result under
        // two keys.
        assertEquals(30000L, PrefUtil.getKeyLong("TimerManeger_KS_TAB_STAY_TIMES", 0));
        assertEquals(30000L, PrefUtil.getKeyLong("videoTimer_KS_TAB_STAY_TIMES", 0));
        // Seeds a known value, so the failed parse below can be shown to leave it alone.
        PrefUtil.setKey("videoTimer_KS_TAB_STAY_TIMES", 5000L);
        tap(R.id.tv_modify_time, "x");                     // bad input: the error toast, nothing written
        assertEquals("输入异常！", ShadowToast.getTextOfLatestToast());
        assertEquals(5000L, PrefUtil.getKeyLong("videoTimer_KS_TAB_STAY_TIMES", 0));
        tap(R.id.tv_modify_step, "x");                     // the step button too, without a crash
        assertEquals("输入异常！", ShadowToast.getTextOfLatestToast());

        tap(R.id.tv_watch_40, "7");
        // The watched-count button stores its input as an int.
        assertEquals(7, PrefUtil.getKeyInt("KEY_WITHDRAW_CUR_WATCHED_TIMES40", 0));

        // Seeds the three keys the reset buttons must remove. containsKey then tells removal apart
        // from a value being written back.
        PrefUtil.setKey("KEY_FIRST_NEWER_PACKET", true);
        PrefUtil.setKey("KEY_BENEFIT_TASK_STATE_INFO", "{}");
        PrefUtil.setKey("KEY_BENEFIT_TASK_COUNT", 3);
        tap(R.id.tv_change_minutes5, "");
        assertFalse(PrefUtil.containsKey("KEY_FIRST_NEWER_PACKET"));
        tap(R.id.tv_change_benefit_task, "");
        assertFalse(PrefUtil.containsKey("KEY_BENEFIT_TASK_STATE_INFO"));
        assertFalse(PrefUtil.containsKey("KEY_BENEFIT_TASK_COUNT"));

        tap(R.id.tv_change_minutes3, "");
        // tv_change_minutes3 reports success through a toast.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_change_minutes, "");                  // pinning is unsupported here: nothing happens
    }
}
