/*
 * Interface for gates that decide whether an ad impression may go ahead: canImpression returns a
 * status string, and opportunity and impression take no arguments and return nothing.
 */
package com.eldedor.android.mediation.wrapper;

import com.tool.matrix_magicring.StringResolver;

public interface Interceptor {
    /**
     * The same resolved value is also on Companion, so callers can compare a canImpression result
     * against either constant.
     */
    String CHECK_SHOW_STATUS_SUCCESS = StringResolver.resolve("");
    Companion COMPANION = Companion.INSTANCE;

    String canImpression();

    void opportunity();

    void impression();

    public final static class Companion {
        final static Companion INSTANCE = new Companion();
        public static final String CHECK_SHOW_STATUS_SUCCESS = StringResolver.resolve("");

        private Companion() {
            // no instance
        }
    }


}
