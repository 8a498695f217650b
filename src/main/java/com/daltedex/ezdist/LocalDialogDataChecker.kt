/*
 * Runs on the dialog JSON kept in SPUtil. An empty string goes straight to UpgradeTimer. A parsed
 * bean either reopens its dialog, which skips the timer, or is dropped with cleanNativeDialogData
 * before the timer starts.
 */
package com.daltedex.ezdist

import android.text.TextUtils
import com.daltedex.ezdist.model.UpgradeDataBean
import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.cleanNativeDialogData
import com.daltedex.ezdist.util.gson
import com.daltedex.ezdist.util.upgradeLog
import com.google.gson.JsonParseException

/**
 * Shows again a force dialog kept from an earlier response while its version is newer than the app;
 * otherwise starts the timer of the next upgrade request.
 */
internal class LocalDialogDataChecker {

    fun checkLocalDialogData() {
        val json = SPUtil.getInstance().getString(Constants.KEY_RESPONSE_DIALOG_DATA)
        if (!TextUtils.isEmpty(json)) {
            val bean = try {
                gson().fromJson(json, UpgradeDataBean::class.java)
            } catch (e: JsonParseException) {
                UpgradeUsageRecorder.recordException(TAG, "checkLocalDialogData", e)
                null
            }
            // Without version info the app counts as version 0, so any kept force dialog with a
            // positive version reopens. For example, kept 120 over app 118 is shown, while kept
            // 120 over app 120 is cleaned. A parse failure leaves bean null, and a null bean is
            // cleaned as well.
            val current = EzUpgradeClient.mAppVersionInfo?.appVersionCode ?: 0
            if (bean != null && bean.dialog_type == Constants.DIALOG_TYPE_FORCE
                && (bean.apk_version_code ?: 0) > current) {
                upgradeLog(TAG, "show the kept dialog of version ${bean.apk_version_code}")
                UpgradeDialogHandler.showDialog(bean)
                return
            }
            cleanNativeDialogData()
        }
        UpgradeTimer.INSTANCE.start()
    }

    companion object {
        private const val TAG = "LocalDialogDataChecker"
    }
}
