/*
 * Holds the process-wide state of the upgrade flow: context, config, version info, listener and
 * token, read by other classes. init must run first and takes effect once. It sets up SPUtil,
 * creates the version and local-dialog checkers, and starts a version check. Before init, setToken
 * and checkUpgrade only log and return. destroy stops the HTTP client, timer and dialog handler,
 * so init can run again.
 */
package com.daltedex.ezdist

import android.content.Context
import android.text.TextUtils
import com.daltedex.ezdist.model.AppVersionInfo
import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.getSessionId
import com.daltedex.ezdist.util.upgradeLog
import com.tool.matrix_magicring.StringResolver

object EzUpgradeClient {

    private val TAG = StringResolver.resolve("")

    private var isInitialized = false

    internal var mContext: Context? = null
    internal var mEzUpgradeConfig: EzUpgradeConfig? = null
    internal var mAppVersionInfo: AppVersionInfo? = null
    internal var mListener: OnEzUpgradeListener? = null
    /**
     * Fixes the getter's JVM name to getMToken instead of the mangled name an internal member
     * would get, so Java callers can use it.
     */
    @get:JvmName("getMToken")
    internal var mToken: String? = null
    private var mAppVersionChecker: AppVersionChecker? = null

    private var mLocalDialogDataChecker: LocalDialogDataChecker? = null

    fun init(context: Context, appVersionInfo: AppVersionInfo, config: EzUpgradeConfig) {
        if (isInitialized) {
            upgradeLog(TAG, StringResolver.resolve(""))
            return
        }
        upgradeLog(TAG, StringResolver.resolve(""))
        // Every field is filled before isInitialized is set and before the version check starts at
        // the end of this method.
        mContext = context
        SPUtil.init(context, StringResolver.resolve(""))
        mAppVersionInfo = appVersionInfo
        mEzUpgradeConfig = config
        mAppVersionChecker = AppVersionChecker()
        mLocalDialogDataChecker = LocalDialogDataChecker()
        isInitialized = true
        upgradeLog(TAG, StringResolver.resolve(""))
        mAppVersionChecker?.checkAppVersion()
    }

    fun setToken(token: String?) {
        if (!isInitialized) {
            upgradeLog(TAG, StringResolver.resolve(""))
            return
        }
        // A usage record is written even for a null or empty token; null is recorded as an empty
        // string.
        val map = HashMap<String, Any>()
        map[StringResolver.resolve("")] = getSessionId()
        map[StringResolver.resolve("")] = StringResolver.resolve("")
        map[StringResolver.resolve("")] = token ?: ""
        UpgradeUsageRecorder.record(map)
        // Only a non-empty token replaces mToken; null or empty keeps the previous value.
        if (!TextUtils.isEmpty(token)) {
            upgradeLog(TAG, StringResolver.resolve("") + token)
            mToken = token
        } else {
            upgradeLog(TAG, StringResolver.resolve(""))
        }

    }

    var isDebugMode: Boolean = false

    fun checkUpgrade(listener: OnEzUpgradeListener) {
        if (!isInitialized) {
            upgradeLog(TAG, StringResolver.resolve(""))
            return
        }
        // The listener is replaced on each call and stays set afterwards, where
        // DialogViewController reads it.
        mListener = listener
        val map = HashMap<String, Any>()
        map[StringResolver.resolve("")] = getSessionId()
        map[StringResolver.resolve("")] = StringResolver.resolve("")
        map[StringResolver.resolve("")] =
            listener.activity()?.javaClass?.simpleName ?: StringResolver.resolve("")
        // A null activity is recorded as destroyed and finishing, both true.
        map[StringResolver.resolve("")] = listener.activity()?.isDestroyed ?: true
        map[StringResolver.resolve("")] = listener.activity()?.isFinishing ?: true
        UpgradeUsageRecorder.record(map)
        // Failures in the local dialog check are logged and recorded, not thrown to the caller.
        try {
            mLocalDialogDataChecker?.checkLocalDialogData()
        } catch (e: Exception) {
            upgradeLog(TAG, StringResolver.resolve("") + e)
            UpgradeUsageRecorder.recordException(
                TAG,
                StringResolver.resolve(""),
                e
            )
        }
        upgradeLog(
            TAG,
            StringResolver.resolve("") + (listener.activity() ?: StringResolver.resolve(""))
        )
    }

    fun destroy() {
        upgradeLog(TAG, StringResolver.resolve("") + isInitialized)
        if (!isInitialized) {
            return
        }
        // An exception skips the remaining stops in this block, yet isInitialized is still reset
        // below.
        try {
            UpgradeHttpClient.destroy()
            UpgradeTimer.INSTANCE.stop()
            UpgradeDialogHandler.destroy()
        } catch (e: Exception) {
            upgradeLog(TAG, StringResolver.resolve("") + e)
            UpgradeUsageRecorder.recordException(TAG, StringResolver.resolve(""), e)
        }
        // mContext, mListener, mToken and the other held references are not cleared here.
        isInitialized = false
    }
}
