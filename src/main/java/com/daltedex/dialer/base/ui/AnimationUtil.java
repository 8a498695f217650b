/*
 * Shows and plays, or stops and hides, a GifImageView's loading animation. Both methods ignore a
 * null view. The drawable is started or stopped only when it implements Animatable, so a view with
 * a plain image is just made visible or gone.
 */
package com.daltedex.dialer.base.ui;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import pl.droidsonroids.gif.GifImageView;

/**
 * The loading animation of a GifImageView: shown and played, or stopped and hidden.
 */
public class AnimationUtil {

    /**
     * Makes the view visible and then starts its drawable.
     */
    public static void showLoading(GifImageView view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public static void hideLoading(GifImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        view.setVisibility(View.GONE);
    }
}
