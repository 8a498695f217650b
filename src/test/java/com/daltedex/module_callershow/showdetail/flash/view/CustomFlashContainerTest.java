/*
 * Builds a CustomFlashContainer and checks its three flash children: updateChildView shows one
 * index and hides the rest, index 3 is out of range, and hideCustomFlash hides all.
 */
package com.daltedex.module_callershow.showdetail.flash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFlashContainerTest {

    @Test
    public void showsOneFlashAndHidesTheOthers() {
        CustomFlashContainer container = new CustomFlashContainer(RuntimeEnvironment.getApplication());
        assertEquals(3, container.getChildCount());
        // Each child carries its FlashType as the view tag; index 1 is HEART.
        assertEquals(FlashType.HEART, container.getCustomFlashView(1).getTag());
        container.updateChildView(1, true);
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        // Showing index 2 hides index 1, so only the last shown child stays visible.
        container.updateChildView(2, true);
        assertEquals(View.GONE, container.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, container.getChildAt(2).getVisibility());
        assertFalse(container.isCustomFlashView(3));
        // Index 3 is out of range: it is not a flash view and no view is returned, with no
        // exception thrown.
        assertNull(container.getCustomFlashView(3));
        container.hideCustomFlash();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, container.getChildAt(i).getVisibility());
        }
    }
}
