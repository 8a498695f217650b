/*
 * A horizontal row built in code: the title takes the remaining width, followed by a small square
 * mark and a right-hand text. Both other constructors delegate to the AttributeSet one. The title
 * starts from android:text when the cell is inflated, and the String constructor then replaces it.
 */
package com.daltedex.smartdialer.settingspage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tool.matrix_magicring.R;

/**
 * A settings row that leads somewhere: its title (android:text in a layout), a "new" mark
 * hidden until showNew, and a text on the right.
 */
public class SettingsJumpCell extends LinearLayout {

    private final TextView mTitle;
    private final View mNewMark;
    private final TextView mRightText;

    public SettingsJumpCell(Context context) {
        this(context, (AttributeSet) null);
    }

    public SettingsJumpCell(Context context, String title) {
        this(context, (AttributeSet) null);
        mTitle.setText(title);
    }

    public SettingsJumpCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, e.g. density 2.0 gives 32 px padding on each side and a 16 px square
        // mark.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        // Only android:text is read; with null attrs the text is null and the title stays empty
        // until set.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the title fill the leftover space, which keeps the mark and
        // the right text at the end.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mNewMark = new View(context);
        mNewMark.setBackgroundResource(R.drawable.settings_new_mark);
        // GONE takes no space, and nothing in the cell hides the mark again after showNew.
        mNewMark.setVisibility(GONE);
        addView(mNewMark, new LayoutParams(padding / 2, padding / 2));
        mRightText = new TextView(context);
        addView(mRightText);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void showNew() {
        mNewMark.setVisibility(VISIBLE);
    }
}
