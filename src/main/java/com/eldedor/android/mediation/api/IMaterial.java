package com.eldedor.android.mediation.api;

/**
 * One loaded ad of the mediation layer.
 */
public interface IMaterial {
    void destroy();

    void setOnMaterialShownListener(OnMaterialShownListener listener);

    void setOnMaterialClickListener(OnMaterialClickListener listener);

    void setOnMaterialCloseListener(OnMaterialCloseListener listener);
}
