/*
 * Builds a height-growing Animation that reveals a view: the view is measured once up front, and
 * each frame sets its layout height to a share of that height and requests a new layout.
 */
package com.daltedex.smartdialer.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationUtil {

    /**
     * Grows the view's height from 0 to its measured height within durationMs, then leaves it at
     * wrap_content.
     */
    public static Animation createExpandAnimation(final View view, int durationMs) {
        View parent = (View) view.getParent();
        // The view is measured at the parent's width when the parent is laid out, so wrapping
        // content gets its real height; otherwise the width is unconstrained.
        int width = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An unspecified height gives the full content height as the target.
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a target of 300 px, interpolated time 0.5 gives 150; at 1 the height
                // becomes WRAP_CONTENT, so later content changes still resize the view.
                view.getLayoutParams().height = interpolatedTime >= 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // This tells the framework that the view's bounds change on each frame.
                return true;
            }
        };
        animation.setDuration(durationMs);
        return animation;
    }
}
