package com.daltedex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A tab bar over a ViewPager: one tab per page, tapping a tab shows its page, and the tab of the
 * current page is selected. With source 1 (the caller-show home) each tap is recorded.
 */
public class Tablayout extends LinearLayout {

    ViewPager viewPager;
    int source;

    public Tablayout(Context context) {
        super(context);
    }

    public Tablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setupWithViewPager(ViewPager pager, String... titles) {
        viewPager = pager;
        removeAllViews();
        OnClickListener listener = newTabListener();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            tab.setOnClickListener(listener);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new SelectOnPageChange());
        select(pager.getCurrentItem());
    }

    /** The woven click listener of this bar's tabs. */
    OnClickListener newTabListener() {
        return new Tablayout$1(this);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    // A named class: the anonymous name $1 is the woven click listener's.
    private class SelectOnPageChange extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    }
}
