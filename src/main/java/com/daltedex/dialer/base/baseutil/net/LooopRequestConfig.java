package com.daltedex.dialer.base.baseutil.net;

/**
 * Settings of the looping requests; the host app gives none.
 */
public class LooopRequestConfig {
}
