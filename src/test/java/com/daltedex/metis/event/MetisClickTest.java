/*
 * Checks that Metis click tracking records one event per tap. Two routes are covered: the wrapping
 * layout that MonitorUtil.registerTest puts around a button, and MetisOnTouchListener. Each test
 * starts a fresh MetisRecorder. It counts only the events added after its setup, because starting
 * Metis and building the activity may record events too.
 */
package com.daltedex.metis.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.daltedex.metis.MetisRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetisClickTest {

    /**
     * Sends a down and then an up 50 ms later at the centre of inView's size, in target's own
     * coordinates. Both events come from one MotionEvent.obtain call each, with no meta state.
     */
    private static void click(View target, View inView) {
        long t = SystemClock.uptimeMillis();
        float x = inView.getWidth() / 2f, y = inView.getHeight() / 2f;
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Puts a 200 by 100 button in a new root and then idles the main looper, so layout has run and
     * the button has a size before any tap.
     */
    private static Button button(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        Button button = new Button(activity);
        button.setId(View.generateViewId());
        root.addView(button, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test
    public void clickOnWrappedButtonIsRecordedWithLastDownTime() throws Exception {
        MetisRecorder rec = MetisRecorder.start(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = button(activity);
        MonitorUtil.registerTest(activity, button, MetisEventMonitor.TYPE_AD, "buy");
        // After registerTest, the button's direct parent is the wrapper, and taps are sent to the
        // wrapper.
        View wrap = (View) button.getParent();
        assertTrue(wrap instanceof MetisButtonWrapLayout);

        int before = rec.events.size();
        click(wrap, button);
        // Every key of the record is hidden, so the last one put stays: the button's previous down time.
        assertEquals(before + 1, rec.events.size());
        // The first tap has no earlier down time, so the value is 0. The second tap carries the
        // first tap's down time, which is not zero.
        assertEquals(0L, rec.values.get(before).get(""));
        click(wrap, button);
        assertEquals(before + 2, rec.events.size());
        assertNotEquals(0L, rec.values.get(before + 1).get(""));
    }

    @Test
    public void touchListenerRecordsAndHandsOn() throws Exception {
        MetisRecorder rec = MetisRecorder.start(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = button(activity);
        final List<Integer> seen = new ArrayList<>();
        // The inner listener adds each action and always returns false, so it never consumes the
        // touch. It sees both the down and the up, and the wrapper records one event for the tap.
        button.setOnTouchListener(new MetisOnTouchListener((v, e) -> seen.add(e.getAction()) && false,
                activity, button, MetisEventMonitor.TYPE_OTHER, "ok"));
        int before = rec.events.size();
        click(button, button);
        assertEquals(2, seen.size());
        assertEquals(before + 1, rec.events.size());
    }
}
