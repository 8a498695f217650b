package com.eldedor.android.mediation.api;

import android.view.View;

/**
 * The host's own view that an embedded ad is rendered into.
 */
public interface ICustomMaterialView {
    View getRootView();
}
