/*
 * Keeps a static, process-wide pool of category data and a set of unlocked category ids, and picks
 * a random still-locked category from them. Callers feed categories through addCategoryData and
 * mark unlocks with recordUnlockedCategoryId. They then call createRandomId and read the stored
 * pick with getRandomId.
 */
package com.daltedex.module_callershow.ringtone;

import com.daltedex.module_callershow.net.models.ShowCategoryModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class UnlockCategoryTaskHelper {

    /**
     * Holds -10 until createRandomId first runs, then the latest pick or -1.
     */
    private static int sRandomId = -10;
    private static Set<Integer> sUnlockedIds = new HashSet<>();
    private static List<ShowCategoryModel.Data> sCategorys = new ArrayList<>();


    public static void addCategoryData(List<ShowCategoryModel.Data> categoryDatas) {
        if (categoryDatas == null) {
            return;
        }
        sCategorys.addAll(categoryDatas);
    }

    // Picks a category id from index 2 onward, retrying while the picked one is already unlocked; -1 once all are.
    private static int createRandomCategoryId() {
        if (sCategorys.size() <= 2) {
            return -1;
        }
        // nextInt(size - 2) + 2 keeps the first two entries out of the draw; with 5 categories it
        // yields index 2, 3 or 4.
        int index = new Random().nextInt(sCategorys.size() - 2) + 2;
        if (sCategorys.size() <= index) {
            return -1;
        }
        if (sUnlockedIds.contains(sCategorys.get(index).catId)) {
            // The loop only checks that some locked category remains; the pick itself comes from a
            // fresh random draw in the recursive call.
            for (int i = 2; i < sCategorys.size(); i++) {
                if (!sUnlockedIds.contains(sCategorys.get(i).catId)) {
                    return createRandomCategoryId();
                }
            }
            return -1;
        }
        return sCategorys.get(index).catId;
    }

    public static void createRandomId() {
        sRandomId = createRandomCategoryId();
    }

    public static int getRandomId() {
        return sRandomId;
    }

    public static void recordUnlockedCategoryId(int data) {
        sUnlockedIds.add(data);
    }
}
