package com.daltedex.smartdialer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A download button that shows its progress: while progress is under max, the second drawable spans
 * the button and the progress drawable fills the done part; the text is drawn on top.
 */
public class UpdateProgressBar extends TextView {
    private Drawable mProgressDrawable;
    private Drawable mSecondDrawable;
    private int mMax = 100;
    private int mProgress;

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressDrawable = drawable;
        invalidate();
    }

    public void setSecondDrawable(Drawable drawable) {
        mSecondDrawable = drawable;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0 && mProgress < mMax) {
            if (mSecondDrawable != null) {
                mSecondDrawable.setBounds(0, 0, getWidth(), getHeight());
                mSecondDrawable.draw(canvas);
            }
            if (mProgressDrawable != null) {
                mProgressDrawable.setBounds(0, 0, (int) ((long) getWidth() * mProgress / mMax), getHeight());
                mProgressDrawable.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
