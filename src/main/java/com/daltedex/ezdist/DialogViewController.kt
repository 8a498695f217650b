/*
 * Shows the upgrade dialog for an activity and later turns its button into an install action.
 * showDialog first tells EzUpgradeClient.mListener whether a dialog will show. It stops if the
 * download URL is empty or the activity is gone. Otherwise it saves forced-upgrade data and adds
 * an UpgradeDialogFragment.
 */
package com.daltedex.ezdist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.daltedex.ezdist.model.UpgradeDataBean
import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.gson
import com.daltedex.ezdist.util.upgradeLog
import com.tool.matrix_magicring.StringResolver

class DialogViewController(private val mActivity: Activity) {

    companion object {
        fun instance(activity: Activity): DialogViewController {
            return DialogViewController(activity)
        }

        private val TAG = StringResolver.resolve("")
    }

    /**
     * Inflated once per controller and handed to every fragment it creates, so
     * showDownloadSuccessful restyles the button the current dialog displays.
     */
    private val mContentView: View =
        LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog, null)
    private var mDialog: UpgradeDialogFragment? = null

    private fun saveDialogData(bean: UpgradeDataBean) {
        //需要持久化的升级弹框数据
        if (bean.dialog_type != null && bean.dialog_type == Constants.DIALOG_TYPE_FORCE) {
            // Only force-type dialogs are persisted, as gson JSON; other types leave any earlier
            // saved data untouched.
            SPUtil.getInstance().putString(StringResolver.resolve(""), gson().toJson(bean))
        }
    }

    /**
     * 启动安装程序
     */
    fun startInstall() {
        val i = Intent(mActivity, UpgradeService::class.java)
        // Sends UpgradeService.TASK_START_INSTALL as the task extra; the install itself runs in
        // the service.
        i.putExtra(StringResolver.resolve(""), UpgradeService.TASK_START_INSTALL)
        mActivity.startService(i)
    }

    /**
     * Builds an intent whose data URI is made from this app's package name; any exception while
     * starting it is only printed.
     */
    private fun startIntentSetting() {
        try {
            val settingIntent = Intent(StringResolver.resolve(""))
            val uri = Uri.fromParts(
                StringResolver.resolve(""),
                mActivity.packageName,
                null
            )
            settingIntent.data = uri
            mActivity.startActivity(settingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal val dialog: UpgradeDialogFragment?
        get() = mDialog

    /**
     * 显示upgrade 弹框
     */
    internal fun showDialog(bean: UpgradeDataBean) {
        // With no download URL the listener hears false, and nothing is saved or shown.
        if (TextUtils.isEmpty(bean.apk_download_url)) {
            upgradeLog(TAG, StringResolver.resolve(""))
            EzUpgradeClient.mListener?.showDialog(false)
            return
        }
        // The listener hears true before the activity check, so it can hear true even when the
        // dialog is then skipped and recorded as illegal.
        EzUpgradeClient.mListener?.showDialog(true)
        if (mActivity.isDestroyed || mActivity.isFinishing) {
            upgradeLog(TAG, StringResolver.resolve(""))
            UpgradeUsageRecorder.recordIllegal(
                TAG,
                StringResolver.resolve(""),
                StringResolver.resolve("")
            )
            return
        }
        saveDialogData(bean)
        mDialog = UpgradeDialogFragment.newInstance(bean)
        mDialog!!.contentView = mContentView
        // The fragment goes into the listener's activity, not mActivity; if either is null nothing
        // is added, though mDialog is already set. commitAllowingStateLoss lets the add go ahead
        // after state was saved.
        EzUpgradeClient.mListener?.activity()?.supportFragmentManager?.apply {
            beginTransaction()?.apply {
                add(mDialog!!, StringResolver.resolve(""))?.commitAllowingStateLoss()
            }
        }
    }

    internal fun showDownloadSuccessful() {
        mContentView.findViewById<Button>(R.id.but_upgrade).apply {
            text = mActivity.getString(R.string.install_button_title)
            isEnabled = true
            background =
                ContextCompat.getDrawable(mActivity, R.drawable.bg_button_upgrade)
            setTextColor(
                ContextCompat.getColor(
                    mActivity,
                    R.color.white
                )
            )
            setOnClickListener {
                startInstall()
            }
        }
    }
}
