package com.daltedex.smartdialer.utils;

import android.view.ViewGroup;

/**
 * Common layout parameters.
 */
public class LayoutParaUtil {

    /** Fills the parent both ways. */
    public static ViewGroup.LayoutParams fullPara() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Wraps the content both ways. */
    public static ViewGroup.LayoutParams wrapPara() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Full width, wrapping the content vertically. */
    public static ViewGroup.LayoutParams wrapVertical() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
