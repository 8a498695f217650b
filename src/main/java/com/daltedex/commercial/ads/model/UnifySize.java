package com.daltedex.commercial.ads.model;

/**
 * Size of a template ad in px; height 0 lets the network choose it.
 */
public class UnifySize {
    public int width;
    public int height;
}
