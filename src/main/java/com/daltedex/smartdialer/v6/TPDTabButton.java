/*
 * Builds the tab bar's buttons. Each factory calls add, which creates a vertical, centred button
 * with a square icon above a coloured label and appends it to the RadioGroup. add sets the group's
 * weight sum to the given tab count each time it runs, so the count from the last call is the one
 * that holds.
 */
package com.daltedex.smartdialer.v6;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tool.matrix_magicring.R;

/**
 * A button of the main screen's tab bar: an icon over a label, taking an equal share of the bar.
 * The icon is selected while its tab is current.
 */
public class TPDTabButton extends LinearLayout {

    public ImageView mainImage;
    public ImageView mainImageWhenHasPush;

    /**
     * Private: buttons are made only through dialTabBtn and profitTabBtn, by way of add.
     */
    private TPDTabButton(Context context, int iconRes, int labelRes) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mainImage = new ImageView(context);
        mainImage.setImageResource(iconRes);
        int size = getResources().getDimensionPixelSize(R.dimen.tpd_tab_icon_size);
        addView(mainImage, new LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(labelRes);
        label.setTextColor(getResources().getColor(R.color.tpd_tab_text));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TPDTabButton add(RadioGroup parent, int tabCount, int iconRes, int labelRes) {
        TPDTabButton btn = new TPDTabButton(parent.getContext(), iconRes, labelRes);
        parent.setWeightSum(tabCount);
        // Width 0 with weight 1 shares the width evenly. With tabCount 2, each button takes half.
        // With fewer buttons than tabCount, the rest of the bar stays empty.
        parent.addView(btn, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1f));
        return btn;
    }

    public static TPDTabButton dialTabBtn(RadioGroup parent, int tabCount) {
        return add(parent, tabCount, R.drawable.tpd_tab_callershow, R.string.tpd_tab_callershow);
    }

    public static TPDTabButton profitTabBtn(RadioGroup parent, int tabCount) {
        return add(parent, tabCount, R.drawable.tpd_tab_me, R.string.tpd_tab_me);
    }
}
