package com.daltedex.ezdist

import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.cleanNativeDialogData
import com.daltedex.ezdist.util.cleanVersionInfo
import com.daltedex.ezdist.util.getSessionId
import com.daltedex.ezdist.util.upgradeLog

/**
 * At start: compares the version code of the last start and the version offered last with the running one,
 * records an upgrade that was installed, and forgets the offer once it is done.
 */
internal class AppVersionChecker {

    fun checkAppVersion() {
        val current = EzUpgradeClient.mAppVersionInfo?.appVersionCode ?: return
        val sp = SPUtil.getInstance()
        val last = sp.getInt(Constants.KEY_LAST_APP_VERSION_CODE)
        val target = sp.getInt(Constants.KEY_TARGET_APP_VERSION_CODE)
        upgradeLog(TAG, "last $last target $target current $current")
        if (last in 1 until current && target > 0) {
            val map = HashMap<String, Any>()
            map[Constants.USAGE_SESSION_ID] = getSessionId()
            map[Constants.USAGE_STAGE] = if (current == target) UpgradeUsageRecorder.STAGE_INSTALL_SUCCESS
                else UpgradeUsageRecorder.STAGE_INSTALL_SUCCESS_BY_HIJACKER
            map[Constants.USAGE_LAST_APP_V_CODE] = last
            UpgradeUsageRecorder.record(map)
            cleanVersionInfo()
            cleanNativeDialogData()
        }
        sp.putInt(Constants.KEY_LAST_APP_VERSION_CODE, current)
    }

    companion object {
        private const val TAG = "AppVersionChecker"
    }
}
