package com.daltedex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tool.matrix_magicring.R;

/**
 * A tab bar over a ViewPager whose tabs can carry a red dot: one tab per page, tapping a tab
 * shows its page, and the tab of the current page is selected.
 */
public class DotTablayout extends LinearLayout {

    ViewPager viewPager;

    public DotTablayout(Context context) {
        super(context);
    }

    public DotTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager pager, String... titles) {
        viewPager = pager;
        removeAllViews();
        OnClickListener listener = new DotTablayout$1(this);
        int dotSize = getResources().getDimensionPixelSize(R.dimen.tab_dot_size);
        for (int i = 0; i < titles.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.tab_dot);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
            tab.setTag(i);
            tab.setOnClickListener(listener);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new SelectOnPageChange());
        select(pager.getCurrentItem());
    }

    public void setDotVisible(int position, boolean visible) {
        ((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(visible ? VISIBLE : GONE);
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
