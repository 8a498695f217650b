package com.daltedex.smartdialer;

import com.daltedex.module_callershow.base.SkinManager;

/**
 * Wakes what a broadcast entry point needs before it works.
 */
public class RouseManager {

    /**
     * The app ships one skin, its own resources (SkinManager): waking it only makes sure the
     * skin manager of this process is there.
     */
    public static void rouseSkin() {
        SkinManager.getInst();
    }
}
