/*
 * A plain FrameLayout subclass; the embedded show calls take it as their container and empty it
 * before adding the ad's view.
 */
package com.daltedex.business.func.carrack;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container an embedded ad is rendered into.
 */
public class BBaseMaterialViewCompat extends FrameLayout {
    public BBaseMaterialViewCompat(Context context) {
        super(context);
    }

    public BBaseMaterialViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
