/*
 * Strokes a rounded rectangle just inside the view's edge with a rainbow sweep gradient. The
 * gradient is turned about the centre so the colours run round the border. onSizeChanged sizes the
 * rectangle and builds the shader. Each animator update stores an angle and redraws, and onDraw
 * rotates the shader by that angle.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.view.animation.LinearInterpolator

/**
 * Marquee flash: a coloured light runs round the edge of the screen.
 */
class FlashView(context: Context) : BaseFlashView(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // The stroke is 8dp wide.
        strokeWidth = 8 * resources.displayMetrics.density
    }
    private val rect = RectF()
    private val rotate = Matrix()
    private var degree = 0f
    /**
     * One full turn every 1.5 s; the linear interpolator keeps the speed even.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            degree = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val half = paint.strokeWidth / 2
        // Insetting by half the stroke keeps the whole stroke inside the view's bounds.
        rect.set(half, half, w - half, h - half)
        // Red is at both ends of the colours, so the wheel joins with no seam.
        paint.shader = SweepGradient(w / 2f, h / 2f,
            intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED), null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the shader turns, so the rectangle stays put while the colours move along it.
        rotate.setRotate(degree, width / 2f, height / 2f)
        paint.shader?.setLocalMatrix(rotate)
        // The corner radius is twice the stroke, e.g. 16dp.
        canvas.drawRoundRect(rect, paint.strokeWidth * 2, paint.strokeWidth * 2, paint)
    }

    override fun setViewVisibilityChanged(isShow: Boolean) {
        if (isShow) animator.start() else animator.cancel()
    }
}
