/*
 * Builds one flash effect view for each FlashType. Each view starts GONE and is tagged with its
 * type, which the container writes into its logs.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.content.Context
import android.view.View

object FlashViewFactory {

    fun createFlashView(context: Context, type: FlashType): BaseFlashView {
        return when (type) {
            FlashType.DOT -> {
                // DOT and HEART both use FlashDotView and differ only in the constructor argument,
                // 1 versus 2.
                FlashDotView(context, 1).apply {
                    visibility = View.GONE
                    tag = type
                }
            }
            FlashType.MARQUEE -> {
                FlashView(context).apply {
                    visibility = View.GONE
                    tag = type
                }
            }
            FlashType.HEART -> {
                FlashDotView(context, 2).apply {
                    visibility = View.GONE
                    tag = type
                }
            }
        }
    }
}
