/*
 * Reads the default display's real size into a new Point on each call; the width and height
 * getters each take one coordinate of it.
 */
package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The real size of the screen in pixels, system bars included.
 */
public class DimenUtil {

    public static int getRealScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getRealScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Point pt = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize, unlike getSize, counts the status and navigation bars.
        windowManager.getDefaultDisplay().getRealSize(pt);
        return pt;
    }
}
