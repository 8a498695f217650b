package com.daltedex.metis.net.module;

/**
 * One entry of the sampling ratio list: the ratio of a tu.
 */
public class RatioListItemBean {
    public String tu;
    public float ratio;
}
