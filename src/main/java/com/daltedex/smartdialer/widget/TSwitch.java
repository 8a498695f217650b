package com.daltedex.smartdialer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's on/off switch. A click toggles it only when no click listener is set; with a listener
 * the listener decides, and toggles it itself (before reading the new state).
 */
public class TSwitch extends SwitchCompat {

    private boolean mSkipSelfToggle;

    public TSwitch(Context context) {
        super(context);
    }

    public TSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        mSkipSelfToggle = hasOnClickListeners();
        try {
            return super.performClick();
        } finally {
            mSkipSelfToggle = false;
        }
    }

    @Override
    public void toggle() {
        if (mSkipSelfToggle) {
            // the toggle of the click itself; the listener runs after it
            mSkipSelfToggle = false;
            return;
        }
        super.toggle();
    }
}
