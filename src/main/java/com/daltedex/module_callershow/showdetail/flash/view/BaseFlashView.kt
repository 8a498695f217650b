/*
 * Base for the flash effect views: a plain View with two hooks that do nothing unless a subclass
 * overrides them, called by CustomFlashContainer.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BaseFlashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 兼容预览功能
     */
    open fun adaptivePreview() {

    }

    open fun setViewVisibilityChanged(isShow: Boolean) {}
}
