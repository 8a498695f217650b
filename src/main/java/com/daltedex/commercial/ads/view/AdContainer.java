package com.daltedex.commercial.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.business.func.carrack.BBaseMaterialViewCompat;

/**
 * The view of a screen that holds its embedded ad.
 */
public class AdContainer extends BBaseMaterialViewCompat {
    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
