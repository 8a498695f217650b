/*
 * Draws small shapes spaced along all four edges of the view and blinks their colours while the
 * view is shown. A repeating animator flips phase, and each update redraws. onDraw walks the top
 * and bottom rows first, then the two side columns, numbering the shapes as it goes. drawItem uses
 * that number and phase to pick yellow or magenta, and type to pick a heart or a circle.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

/**
 * Dot flash: dots (type 1) or hearts (type 2) round the edge of the screen, blinking in turn.
 */
class FlashDotView(context: Context, private val type: Int) : BaseFlashView(context) {

    /**
     * 10dp in pixels, e.g. 20px at density 2.
     */
    private val size = 10 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val heart = Path()
    private var phase = 0
    /**
     * phase only takes 0 or 1; each update redraws the view.
     */
    private val animator = ValueAnimator.ofInt(0, 1).apply {
        duration = 400
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            phase = it.animatedValue as Int
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Shape centres are 3 sizes apart, e.g. 60px when size is 20px.
        val step = size * 3
        var i = 0
        var x = size
        // Each pass draws a top and a bottom shape at the same x with consecutive indexes, so
        // index / 2 gives both the same colour.
        while (x < width - size) {
            drawItem(canvas, x, size, i++)
            drawItem(canvas, x, height - size, i++)
            x += step
        }
        // The columns start one step down, so they skip the corners the rows already drew.
        var y = size + step
        while (y < height - size) {
            drawItem(canvas, size, y, i++)
            drawItem(canvas, width - size, y, i++)
            y += step
        }
    }

    private fun drawItem(canvas: Canvas, x: Float, y: Float, index: Int) {
        // Pairs alternate colours, and a change of phase swaps them. For example, index 4 with
        // phase 0 gives (2 + 0) % 2 = 0, so yellow; with phase 1 it gives magenta.
        paint.color = if ((index / 2 + phase) % 2 == 0) Color.YELLOW else Color.MAGENTA
        if (type == 2) {
            heart.reset()
            heart.moveTo(x, y + size / 2)
            heart.cubicTo(x - size, y - size / 3, x - size / 2, y - size, x, y - size / 3)
            heart.cubicTo(x + size / 2, y - size, x + size, y - size / 3, x, y + size / 2)
            canvas.drawPath(heart, paint)
        } else {
            // A circle whose diameter is size.
            canvas.drawCircle(x, y, size / 2, paint)
        }
    }

    override fun setViewVisibilityChanged(isShow: Boolean) {
        if (isShow) animator.start() else animator.cancel()
    }
}
