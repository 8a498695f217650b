/*
 * Checks the sampling Collector against a ratio list stored in the metis_sampling preferences. A
 * tu with ratio 1 takes a screenshot and goes on to upload. A repeat of the same tu is stopped by
 * the daily interval. A tu with ratio 0 loses the draw. The number of events after each collect
 * shows how far it got.
 */
package com.daltedex.metis.sampling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.daltedex.metis.MetisRecorder;
import com.daltedex.metis.capture.BitMapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest {

    /**
     * Only tu differs between collectors. Every other builder value is the same, so each outcome
     * depends on the ratio list and the interval alone.
     */
    private static Collector collector(int tu) {
        return new Collector.Builder().setTu(tu).setPid("p1").setPlatform(2).setAdType("banner")
                .setSamplingButtonType(true).build();
    }

    @Test
    public void samplingTakesScreenshotAndUploadsOncePerDayPerTu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MetisRecorder rec = MetisRecorder.start(app);
        app.getSharedPreferences("metis_sampling", Context.MODE_PRIVATE).edit()
                .putString("ratio_list", "[{\"tu\":\"7\",\"ratio\":1},{\"tu\":\"8\",\"ratio\":0}]").commit();
        Robolectric.buildActivity(android.app.Activity.class).setup();

        Collector c = collector(7);
        int before = rec.events.size();
        c.collect();
        assertNull(BitMapUtil.Error);
        // mBitmapStr is private. Reading it by reflection shows that the screenshot was encoded as
        // non-empty Base64 without line wrapping.
        Field f = Collector.class.getDeclaredField("mBitmapStr");
        f.setAccessible(true);
        assertTrue(Base64.decode((String) f.get(c), Base64.NO_WRAP).length > 0);
        // start, won, interval ok, posting, and the upload's answer (its address is hidden: a failure)
        assertEquals(before + 5, rec.events.size());

        before = rec.events.size();
        // A new collector for tu 7 still sees the first run inside the 24-hour window, so it
        // records two events and stops.
        collector(7).collect();
        assertEquals("same tu within 24 h: stops after the interval check", before + 2, rec.events.size());
        before = rec.events.size();
        collector(8).collect();
        assertEquals("ratio 0: stops at the lottery", before + 1, rec.events.size());
    }
}
