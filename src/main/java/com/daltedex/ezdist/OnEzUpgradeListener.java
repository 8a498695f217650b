/*
 * Callback contract giving the upgrade flow its host activity and dialog show/dismiss hooks.
 */
package com.daltedex.ezdist;

import androidx.fragment.app.FragmentActivity;

public abstract interface OnEzUpgradeListener {
    public abstract FragmentActivity activity();

    public abstract void showDialog(boolean force);

    public abstract void onDialogDismiss();
}
