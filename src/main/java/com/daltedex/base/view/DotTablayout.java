package com.daltedex.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab bar over a ViewPager of {@link Tablayout}, with its own woven click listener.
 */
public class DotTablayout extends Tablayout {

    public DotTablayout(Context context) {
        super(context);
    }

    public DotTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    OnClickListener newTabListener() {
        return new DotTablayout$1(this);
    }
}
