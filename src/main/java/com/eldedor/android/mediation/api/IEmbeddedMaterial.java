package com.eldedor.android.mediation.api;

/**
 * An ad rendered into the host's own views.
 */
public interface IEmbeddedMaterial extends IMaterial {
    int getMediationSpace();

    String getIconUrl();
}
