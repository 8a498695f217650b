package com.daltedex.commercial.ads.view;

import android.content.Context;
import android.widget.ProgressBar;

import com.daltedex.base.AbsLoadingDialog;

/**
 * A spinner over the screen while an ad loads.
 */
public class AdLoadingDialog extends AbsLoadingDialog {
    public AdLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
