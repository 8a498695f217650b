package com.daltedex.lamech.common;

import android.content.Context;

/**
 * What the host app tells the Lamech SDK about itself.
 */
public interface SdkInfo {
    Context getContext();
}
