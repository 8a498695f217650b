package com.daltedex.metis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MetisSessionTest {

    @Test
    public void screensOpenAndCloseSessions() throws Exception {
        MetisRecorder rec = MetisRecorder.start(RuntimeEnvironment.getApplication());
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        assertSame(a.get(), Metis.getInstance().getCurrentActivity());
        assertFalse(Metis.getInstance().isAppBackGround());

        // A second screen over the first, then back.
        a.pause();
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
        a.stop();
        b.pause();
        a.restart().resume();
        b.stop().destroy();
        assertEquals(0, rec.count(AppSession.EVENT));
        assertEquals(0, rec.count(TaskSession.EVENT));

        a.pause().stop();
        assertTrue(Metis.getInstance().isAppBackGround());
        assertEquals(1, rec.count(AppSession.EVENT));
        assertEquals(3, rec.last(AppSession.EVENT).get("activity_count"));
        a.destroy();
        assertEquals(1, rec.count(TaskSession.EVENT));
        assertEquals(2, rec.last(TaskSession.EVENT).get("activity_count"));
    }
}
