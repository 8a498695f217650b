/*
 * requestUpgrade builds a JSON body from the token and app version and enqueues it on a lazily
 * made OkHttpClient. The response is parsed on OkHttp's thread and posted to the main looper.
 * There, onUpgradeResponse stores frequency, rule id, target version and dialog type in SPUtil,
 * and it shows the dialog when enableShowDialogForLimit allows. Stages are recorded with the
 * session id, and destroy cancels pending calls and drops the client.
 */
package com.daltedex.ezdist

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.daltedex.ezdist.model.UpgradeRequestBean
import com.daltedex.ezdist.model.UpgradeResponseDataBean
import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.enableShowDialogForLimit
import com.daltedex.ezdist.util.getSessionId
import com.daltedex.ezdist.util.gson
import com.daltedex.ezdist.util.upgradeLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Posts the upgrade request to the server, keeps what the response sets (frequency, rule, offered version)
 * and hands its dialog data to [UpgradeDialogHandler] on the main thread.
 */
object UpgradeHttpClient {

    private const val TAG = "UpgradeHttpClient"
    private val JSON = MediaType.parse("application/json; charset=utf-8")
    private var mClient: OkHttpClient? = null

    @JvmName("requestUpgrade")
    internal fun requestUpgrade(token: String) {
        // Without app version info, nothing is sent or recorded.
        val info = EzUpgradeClient.mAppVersionInfo ?: return
        // Records the frequency kept from the last response, which is 0 when none is stored yet.
        record(UpgradeUsageRecorder.STAGE_REQUEST, Constants.USAGE_LAST_FREQUENCY,
            SPUtil.getInstance().getInt(Constants.KEY_FREQUENCY))
        try {
            val body = UpgradeRequestBean(token = token, app_version = info.appVersionCode.toString(),
                js_version = null, sdk_version = Build.VERSION.SDK_INT.toString())
            val request = Request.Builder().url(Constants.API_HOST + Constants.API_UPGRADE)
                .post(RequestBody.create(JSON, gson().toJson(body))).build()
            val client = mClient ?: OkHttpClient().also { mClient = it }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    upgradeLog(TAG, "request failed: $e")
                    record(UpgradeUsageRecorder.STAGE_RES_FAILED, Constants.USAGE_EXCEPTION_MSG, e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val text = response.body()?.string()
                        // A non-2xx status still reads the body but yields a null bean.
                        // onUpgradeResponse then records a failure with a null code.
                        val bean = if (response.isSuccessful)
                            gson().fromJson(text, UpgradeResponseDataBean::class.java) else null
                        // Posted to the main thread because the response can lead to showing a
                        // dialog. An exception here, such as malformed JSON, is recorded and
                        // nothing is posted.
                        Handler(Looper.getMainLooper()).post { onUpgradeResponse(bean) }
                    } catch (e: Exception) {
                        UpgradeUsageRecorder.recordException(TAG, "onResponse", e)
                    }
                }
            })
        } catch (e: Exception) {
            upgradeLog(TAG, "request not sent: $e")
            record(UpgradeUsageRecorder.STAGE_REQUEST_POST_FAILED, Constants.USAGE_EXCEPTION_MSG, e.toString())
        }
    }

    private fun onUpgradeResponse(bean: UpgradeResponseDataBean?) {
        val info = bean?.upgrade_info
        if (info == null) {
            record(UpgradeUsageRecorder.STAGE_RES_FAILED, Constants.USAGE_EXCEPTION_MSG, "code ${bean?.code}")
            return
        }
        val sp = SPUtil.getInstance()
        info.frequency?.let { sp.putInt(Constants.KEY_FREQUENCY, it) }
        val data = info.data
        // The rule id is stored even without dialog data, falling back to the default, so the kept
        // rule follows the latest response.
        val ruleId = data?.rule_id ?: Constants.DEFAULT_RULE_ID
        sp.putInt(Constants.KEY_RULE_ID, ruleId)
        record(UpgradeUsageRecorder.STAGE_RES_SUCCESS, Constants.USAGE_RES_RULE_ID, ruleId)
        if (data == null) {
            return
        }
        data.apk_version_code?.let { sp.putInt(Constants.KEY_TARGET_APP_VERSION_CODE, it) }
        sp.putInt(Constants.KEY_LAST_DIALOG_TYPE, data.dialog_type ?: Constants.DIALOG_TYPE_DEFAULT)
        // A missing dialog type is stored as the default type but is checked against the limit as
        // a normal one.
        if (enableShowDialogForLimit(ruleId, data.dialog_type ?: Constants.DIALOG_TYPE_NORMAL)) {
            UpgradeDialogHandler.showDialog(data)
        }
    }

    private fun record(stage: String, key: String, value: Any) {
        val map = HashMap<String, Any>()
        map[Constants.USAGE_SESSION_ID] = getSessionId()
        map[Constants.USAGE_STAGE] = stage
        map[key] = value
        UpgradeUsageRecorder.record(map)
    }

    /**
     * Cancels queued and running calls. The next requestUpgrade builds a new client.
     */
    fun destroy() {
        mClient?.dispatcher()?.cancelAll()
        mClient = null
    }
}
