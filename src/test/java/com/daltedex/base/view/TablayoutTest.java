package com.daltedex.base.view;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TablayoutTest {

    // The woven tab listeners build their join points from hidden strings: "" is no modifier
    // number, so their classes cannot initialise and no tab gets a listener.
    @Test
    public void theTabListenersStopAtTheirHiddenJoinPointStrings() {
        Context ctx = RuntimeEnvironment.getApplication();
        Error tab = assertThrows(ExceptionInInitializerError.class,
                () -> new Tablayout(ctx).setupWithViewPager(new ViewPager(ctx), "a", "b"));
        assertTrue(tab.getCause() instanceof NumberFormatException);
        Error dot = assertThrows(ExceptionInInitializerError.class,
                () -> new DotTablayout(ctx).setupWithViewPager(new ViewPager(ctx), "a", "b"));
        assertTrue(dot.getCause() instanceof NumberFormatException);
    }
}
