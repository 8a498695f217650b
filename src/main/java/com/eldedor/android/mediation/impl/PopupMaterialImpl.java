/*
 * A loaded ad the platform shows on its own as a popup.
 */
package com.eldedor.android.mediation.impl;

import com.eldedor.android.mediation.api.IPopupMaterial;

public abstract class PopupMaterialImpl extends MaterialImpl implements IPopupMaterial {
    public abstract boolean showAsPopup();
}
