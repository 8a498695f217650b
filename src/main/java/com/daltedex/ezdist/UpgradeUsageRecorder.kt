/*
 * Builds usage and error events and forwards them to the record callback of
 * EzUpgradeClient.mEzUpgradeConfig. The STAGE_ values are resolved once when the object is first
 * used; nothing in this file reads them. record passes a caller-built map through, while
 * recordException and recordIllegal build a three-entry map from their arguments. All three go
 * through recordWithPath, which adds shared fields, forwards the map and logs it.
 */
package com.daltedex.ezdist

import com.tool.matrix_magicring.StringResolver
import com.daltedex.ezdist.util.upgradeLog
import java.util.HashMap

object UpgradeUsageRecorder {

    @JvmField
    val STAGE_REQUEST = StringResolver.resolve("")
    //接口请求成功
    @JvmField
    val STAGE_RES_SUCCESS = StringResolver.resolve("")
    //接口请求失败
    @JvmField
    val STAGE_RES_FAILED = StringResolver.resolve("")
    //上报接口失败
    @JvmField
    val STAGE_REQUEST_POST_FAILED = StringResolver.resolve("")

    /**
     * 弹出弹窗
     */
    @JvmField
    val STAGE_DIALOG_SHOW = StringResolver.resolve("")
    @JvmField
    val STAGE_DIALOG_CLICK_DOWNLOAD = StringResolver.resolve("")
    @JvmField
    val STAGE_DIALOG_CLICK_DOWNLOAD_NO_PERMISSIONS = StringResolver.resolve("")
    @JvmField
    val STAGE_DIALOG_CLICK_CLOSE = StringResolver.resolve("")

    /**
     * 开始下载任务
     */
    @JvmField
    val STAGE_DOWNLOAD_START = StringResolver.resolve("")
    @JvmField
    val STAGE_DOWNLOAD_DONE = StringResolver.resolve("")

    @JvmField
    val STAGE_INSTALL_START = StringResolver.resolve("")
    @JvmField
    val STAGE_INSTALL_SUCCESS = StringResolver.resolve("")
    @JvmField
    val STAGE_INSTALL_FAILED = StringResolver.resolve("")
    @JvmField
    val STAGE_INSTALL_SUCCESS_BY_HIJACKER = StringResolver.resolve("")
    @JvmField
    val STAGE_CHECK_UPGRADE = StringResolver.resolve("")
    @JvmField
    val STAGE_SET_TOKEN = StringResolver.resolve("")


    /**
     * Mutates the given map in place, adding two entries before forwarding. The version code
     * becomes an empty string when no version info is loaded. If mEzUpgradeConfig is null the
     * event is not forwarded but is still logged.
     */
    private fun recordWithPath(path: String, param: HashMap<String, Any>) {
        param[StringResolver.resolve("")] = StringResolver.resolve("")
        param[StringResolver.resolve("")] = EzUpgradeClient.mAppVersionInfo?.appVersionCode?.toString()
            ?: ""
        EzUpgradeClient.mEzUpgradeConfig?.record(StringResolver.resolve(""), path, param)
        upgradeLog(
            StringResolver.resolve(""),
            param.toString()
        )
    }
    /**
     * The caller's map gains the entries recordWithPath adds, so a caller keeping a reference to
     * it will see them.
     */
    fun record(param: HashMap<String, Any>) {
        recordWithPath(StringResolver.resolve(""), param)
    }

    /**
     * Stores e.toString(), which is the exception class name plus its message, not the stack
     * trace.
     */
    fun recordException(className: String, funcName: String, e: Exception) {
        val param = hashMapOf<String, Any>()
        param[StringResolver.resolve("")] = className
        param[StringResolver.resolve("")] = funcName
        param[StringResolver.resolve("")] = e.toString()
        recordWithPath(StringResolver.resolve(""), param)
    }

    /**
     * Same shape as recordException, with a caller-supplied string in place of the exception text.
     */
    fun recordIllegal(className: String, funcName: String, illegal: String) {
        val param = hashMapOf<String, Any>()
        param[StringResolver.resolve("")] = className
        param[StringResolver.resolve("")] = funcName
        param[StringResolver.resolve("")] = illegal
        recordWithPath(StringResolver.resolve(""), param)
    }
}
