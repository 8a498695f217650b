/*
 * Feeds four categories to UnlockCategoryTaskHelper and checks the random pick. With id 12
 * unlocked, twenty draws all give 13; once 13 is unlocked too, the pick is -1.
 */
package com.daltedex.module_callershow.ringtone;

import static org.junit.Assert.assertEquals;

import com.daltedex.module_callershow.net.models.ShowCategoryModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class UnlockCategoryTaskHelperTest {

    @Test
    public void picksOnlyLockedCategoriesFromTheThirdOnAndStopsWhenNoneIsLeft() {
        List<ShowCategoryModel.Data> list = new ArrayList<>();
        // Ids 10 to 13 sit at positions 0 to 3; the first two are never expected from the draw.
        for (int id = 10; id < 14; id++) {
            ShowCategoryModel.Data data = new ShowCategoryModel.Data();
            data.catId = id;
            list.add(data);
        }
        UnlockCategoryTaskHelper.addCategoryData(list);
        UnlockCategoryTaskHelper.recordUnlockedCategoryId(12);
        for (int i = 0; i < 20; i++) {
            UnlockCategoryTaskHelper.createRandomId();
            assertEquals(13, UnlockCategoryTaskHelper.getRandomId());
        }
        UnlockCategoryTaskHelper.recordUnlockedCategoryId(13);
        UnlockCategoryTaskHelper.createRandomId();
        assertEquals(-1, UnlockCategoryTaskHelper.getRandomId());
    }
}
