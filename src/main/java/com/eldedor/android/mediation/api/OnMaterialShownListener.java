/*
 * Registered through IMaterial.setOnMaterialShownListener; called when the ad is shown.
 */
package com.eldedor.android.mediation.api;

public interface OnMaterialShownListener {
    void onMaterialShown();
}
