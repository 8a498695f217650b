/*
 * Keeps the DialogViewController of the latest shown offer, so downloadSuccessful and destroy act
 * on that dialog. Each showDialog call replaces it, and destroy drops it.
 */
package com.daltedex.ezdist

import com.daltedex.ezdist.model.UpgradeDataBean
import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.getDisplayNumFromString

/**
 * Shows the upgrade dialog on the listener's activity and counts how often a normal dialog was shown.
 */
object UpgradeDialogHandler {

    private var mController: DialogViewController? = null

    internal fun showDialog(bean: UpgradeDataBean) {
        val activity = EzUpgradeClient.mListener?.activity() ?: return
        mController = DialogViewController.instance(activity).apply { showDialog(bean) }
        if (bean.dialog_type == Constants.DIALOG_TYPE_NORMAL && mController?.dialog != null) {
            val key = Constants.KEY_DIALOG_DISPLAY_NUMBER_DATA + (bean.rule_id ?: Constants.DEFAULT_RULE_ID)
            // Each rule keeps its count and limit joined by a separator. The first number read
            // back is raised by one and written with the current limit, so count 2 with limit 3
            // becomes 3 and 3.
            val shown = getDisplayNumFromString(SPUtil.getInstance().getString(key))[0] + 1
            val max = bean.display_number ?: Constants.DEFAULT_DISPLAY_NUMBER
            SPUtil.getInstance().putString(key, "$shown${Constants.SEPARATOR_DISPLAY}$max")
        }
    }

    fun downloadSuccessful() {
        mController?.showDownloadSuccessful()
    }

    fun destroy() {
        mController?.dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        mController = null
    }
}
