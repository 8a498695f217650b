package com.daltedex.smartdialer.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * A settings row offering one choice out of a scrollable row of options (e.g. the character
 * size). The checked option's value goes to the listener.
 */
public class ScrollableCheckItem extends LinearLayout {

    /**
     * Set by the main screen once startup is over.
     */
    public static boolean sDrawn = false;

    public interface OnCheckListener {
        void onCheck(int value);
    }

    public ScrollableCheckItem(Context context, String title, final int[] values, String[] labels,
                               int checkedValue, final OnCheckListener listener) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        for (int i = 0; i < values.length; i++) {
            RadioButton option = new RadioButton(context);
            option.setId(i + 1);
            option.setText(labels[i]);
            group.addView(option);
            if (values[i] == checkedValue) {
                group.check(i + 1);
            }
        }
        group.setOnCheckedChangeListener((g, checkedId) -> listener.onCheck(values[checkedId - 1]));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(group);
        addView(scroll);
    }
}
