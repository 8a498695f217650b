package com.eldedor.android.mediation.impl;

import android.view.View;
import android.view.ViewGroup;

/**
 * A template (strip) ad that brings its own view.
 */
public abstract class StripMaterialImpl extends MaterialImpl {
    public abstract void pause();

    public abstract void resume();

    public abstract boolean addStrip(ViewGroup layout);

    public abstract View getAdView();
}
