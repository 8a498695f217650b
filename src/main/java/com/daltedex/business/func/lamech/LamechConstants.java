/*
 * Holds the log tag shared by the push classes of this package.
 */
package com.daltedex.business.func.lamech;

class LamechConstants {
    static final String LOG_TAG = "BBaseLamech";
}
