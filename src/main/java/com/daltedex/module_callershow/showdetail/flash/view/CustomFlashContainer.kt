/*
 * Holds three full-size flash effect views, built and added once in init, and switches which of
 * them is visible. Callers pick a view by position; getViewFromPos maps it through customFlashMap,
 * and an out-of-range position logs an error and yields null, so the position-based methods then
 * do nothing or return null/false. updateChildView shows one view and hides the rest.
 * adaptivePreview and hideCustomFlash act on every BaseFlashView child. Every visibility change
 * goes through a child loop that also calls setViewVisibilityChanged, so each view learns its new
 * state.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.daltedex.base.tplog.TLog
import com.tool.matrix_magicring.StringResolver

class CustomFlashContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        val TAG = StringResolver.resolve("")
    }

    /**
     * Keys 0, 1 and 2 hold the MARQUEE, HEART and DOT views; its size, 3, is the bound
     * getViewFromPos checks.
     */
    private val customFlashMap = HashMap<Int, BaseFlashView>()
    /**
     * MATCH_PARENT both ways, so every effect fills the whole container.
     */
    private val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    init {
        // Factory views start GONE, so nothing shows until updateChildView is called.
        customFlashMap[0] = FlashViewFactory.createFlashView(context, FlashType.MARQUEE)
        customFlashMap[1] = FlashViewFactory.createFlashView(context, FlashType.HEART)
        customFlashMap[2] = FlashViewFactory.createFlashView(context, FlashType.DOT)

        addView(customFlashMap[0], params)
        addView(customFlashMap[1], params)
        addView(customFlashMap[2], params)
    }

    /**
     * Returns the view only if it is still a child: the map lookup is followed by an identity
     * search over the children. Example: pos 1 gives the HEART view, pos 3 gives null.
     */
    fun getCustomFlashView(pos: Int): BaseFlashView? {
        TLog.w(TAG, StringResolver.resolve("") + pos)
        getViewFromPos(pos)?.let {
            return getCustomFlashView(it)
        }
        return null
    }

    /**
     * 判断当前索引处的子View是否是CustomFlashView
     */
    fun isCustomFlashView(pos: Int): Boolean {
        TLog.w(TAG, StringResolver.resolve("") + pos)
        // Only checks that pos is in range; it does not look at whether the view is visible.
        return getViewFromPos(pos) != null
    }

    /**
     * 更新选中的FlashView的可见性,其余设置为隐藏
     */
    fun updateChildView(pos: Int, isShow: Boolean) {
        TLog.w(TAG, StringResolver.resolve("") + pos + StringResolver.resolve("") + isShow)
        // An out-of-range pos changes nothing; a valid pos with isShow false hides every effect.
        getViewFromPos(pos)?.run {
            updateChildView(this, isShow)
        }
    }

    /**
     * 通知所有子View适配预览
     */
    fun adaptivePreview() {
        TLog.w(TAG, StringResolver.resolve("") + childCount)
        if (childCount <= 0) {
            return
        }

        // Children that are not BaseFlashView are skipped by the as? cast.
        for (index in 0 until childCount) {
            (getChildAt(index) as? BaseFlashView)?.run {
                TLog.i(TAG, StringResolver.resolve("") + tag + StringResolver.resolve(""))
                adaptivePreview()
            }
        }
    }

    /**
     * 隐藏所有的动效
     */
    fun hideCustomFlash() {
        TLog.w(TAG, StringResolver.resolve(""))
        if (childCount <= 0) {
            return
        }

        for (index in 0 until childCount) {
            (getChildAt(index) as? BaseFlashView)?.run {
                // Only views that are VISIBLE are hidden and notified, so a view already GONE or
                // INVISIBLE gets no extra setViewVisibilityChanged(false).
                if (visibility == View.VISIBLE) {
                    TLog.i(TAG, StringResolver.resolve("") + tag)
                    visibility = View.GONE
                    setViewVisibilityChanged(false)
                } else {
                    TLog.i(TAG, StringResolver.resolve("") + tag)
                }
            }
        }
    }

    private fun getViewFromPos(pos: Int): BaseFlashView? {
        // Example: with three entries, 0 to 2 are valid, while -1 or 3 logs an error and returns
        // null.
        return if (pos in 0 until customFlashMap.size) {
            customFlashMap[pos]
        } else {
            TLog.e(TAG, StringResolver.resolve("") + pos)
            null
        }
    }

    /**
     * 更新Flash的可见性
     */
    private fun updateChildView(flashView: View, isShow: Boolean) {
        TLog.w(TAG ,  StringResolver.resolve("") + flashView.tag +
                    StringResolver.resolve("") + isShow +
                    StringResolver.resolve("") + childCount
                )
        if (childCount <= 0) {
            return
        } else {
            // The match gets isShow; every other BaseFlashView is set GONE and told false, so
            // showing pos 2 also hides 0 and 1 even if they were showing.
            for (index in 0 until childCount) {
                (getChildAt(index) as? BaseFlashView)?.run {
                    // View does not override equals, so this is identity: the match is the exact
                    // instance from customFlashMap.
                    if (this == flashView) {
                        TLog.i(TAG, StringResolver.resolve("") + tag + StringResolver.resolve("") + isShow)
                        visibility = if (isShow) View.VISIBLE else View.GONE
                        setViewVisibilityChanged(isShow)
                    } else {
                        TLog.i(TAG, StringResolver.resolve("") + tag)
                        visibility = View.GONE
                        setViewVisibilityChanged(false)
                    }
                }
            }
        }
    }

    /**
     * Used to confirm the mapped view is still among the children; if it was removed, the public
     * getter returns null.
     */
    private fun getCustomFlashView(flashView: View): BaseFlashView? {
        TLog.w(TAG , StringResolver.resolve("") + flashView.tag +
                StringResolver.resolve("") + childCount)
        if (childCount <= 0) {
            return null
        } else {
            for (index in 0 until childCount) {
                (getChildAt(index) as? BaseFlashView)?.run {
                    if (this == flashView) {
                        return this
                    }
                }
            }
        }
        return null
    }
}
