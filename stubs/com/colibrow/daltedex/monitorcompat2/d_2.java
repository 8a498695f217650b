/*
 * Stand-in for an outside monitor-compat SDK switch, under the obfuscated name the code calls
 * (d_2.c().a(false) after the privacy consent). It only keeps the switch.
 */
package com.colibrow.daltedex.monitorcompat2;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private volatile boolean enabled = true;

    public static d_2 c() {
        return INSTANCE;
    }

    public void a(boolean enable) {
        enabled = enable;
    }
}
