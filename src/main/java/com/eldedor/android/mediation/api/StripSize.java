package com.eldedor.android.mediation.api;

/**
 * The size a template ad is asked for, in px; height 0 lets the platform choose.
 */
public class StripSize {
    public final int width;
    public final int height;

    public StripSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
