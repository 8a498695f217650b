/*
 * Names the flash styles: marquee, heart and dot.
 */
package com.daltedex.module_callershow.showdetail.flash.view

enum class FlashType {
    MARQUEE, HEART, DOT
}
