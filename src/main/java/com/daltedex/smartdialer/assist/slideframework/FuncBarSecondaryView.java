package com.daltedex.smartdialer.assist.slideframework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tool.matrix_magicring.R;

/**
 * The title bar of secondary screens: a back button (id funcbar_back) first, then the children
 * the screen's layout puts into the bar.
 */
public class FuncBarSecondaryView extends LinearLayout {

    public FuncBarSecondaryView(Context context) {
        this(context, null);
    }

    public FuncBarSecondaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.comp_funcbar_secondary, this, true);
    }
}
