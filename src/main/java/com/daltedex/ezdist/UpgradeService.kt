/*
 * Downloads an update file and starts its install from a started service that refuses binding.
 * onStartCommand reads a task code from the intent. The download task first deletes any earlier
 * file, then enqueues a DownloadManager request that writes to mAppName inside the app's external
 * downloads folder, and registers mReceiver. On each broadcast that receiver gets,
 * checkoutDownloadStatus queries that task; on success it records usage, calls installApk and
 * notifies UpgradeDialogHandler. The install task goes straight to installApk on whatever file is
 * already there, and every step builds the same file path from mAppName, which onCreate sets.
 */
package com.daltedex.ezdist

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.daltedex.ezdist.util.SPUtil
import com.daltedex.ezdist.util.getSessionId
import com.daltedex.ezdist.util.upgradeLog
import com.tool.matrix_magicring.StringResolver
import java.io.File

class UpgradeService : Service() {

    companion object {
        private val TAG = StringResolver.resolve("")
        @JvmField
        val KEY_TASK = StringResolver.resolve("")
        @JvmField
        val KEY_URL = StringResolver.resolve("")

        const val TASK_START_DOWNLOAD: Int = 0
        const val TASK_START_INSTALL: Int = 1
    }

    /**
     * Null until download() fetches it, so checkoutDownloadStatus returns early if a broadcast
     * arrives before any download.
     */
    private var mDownloadManager: DownloadManager? = null
    /**
     * Id returned by enqueue for the latest download; a second download task overwrites it, so
     * only the newest task is checked.
     */
    private var mTaskId: Long = 0
    /**
     * File name under the external downloads folder, shared by deleteApk, download and installApk;
     * onCreate replaces this initial value.
     */
    private var mAppName: String = StringResolver.resolve("")
    private lateinit var mReceiver: BroadcastReceiver
    /**
     * Set only by download(), so onDestroy unregisters only a receiver that was actually
     * registered.
     */
    private var mReceiverRegistered = false

    /**
     * Reads the first row for mTaskId and treats the chosen column as a status code. Only
     * STATUS_SUCCESSFUL leads to the record, install and dialog notification; any other status or
     * an empty cursor just closes the cursor.
     */
    private fun checkoutDownloadStatus() {
        val query = DownloadManager.Query()
        query.setFilterById(mTaskId)
        val cursor: Cursor = mDownloadManager?.query(query) ?: return
        if (cursor.moveToFirst()) {
            val status =
                cursor.getInt(cursor.getColumnIndex(StringResolver.resolve("")))
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                val param = hashMapOf<String, Any>()
                param[StringResolver.resolve("")] = getSessionId()
                param[StringResolver.resolve("")] =
                    StringResolver.resolve("")
                param[StringResolver.resolve("")] =
                    SPUtil.getInstance().getInt(StringResolver.resolve(""))
                UpgradeUsageRecorder.record(param)
                upgradeLog(TAG, StringResolver.resolve(""))
                // installApk catches its own exceptions, so downloadSuccessful still runs when the
                // install cannot be started.
                installApk()
                UpgradeDialogHandler.downloadSuccessful()
            }
        }
        cursor.close()
    }

    /**
     * Returns true only when a file existed and was removed; a missing file, a failed delete or an
     * exception all give false, which onStartCommand only logs before downloading anyway.
     */
    private fun deleteApk(): Boolean {
        try {
            upgradeLog(TAG, StringResolver.resolve(""))
            val file =
                File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), mAppName)
            if (file.exists() && file.delete()) {
                return true
            }
            return false
        } catch (e: Exception) {
            upgradeLog(TAG, StringResolver.resolve("") + e)
            UpgradeUsageRecorder.recordException(
                TAG,
                StringResolver.resolve(""),
                e
            )
        }
        return false
    }

    /**
     * A null or empty url logs and returns without touching the download manager or receiver.
     * Otherwise it records usage, points the request at the same file deleteApk cleared, enqueues
     * it and registers mReceiver. Any exception is logged and recorded instead of propagating.
     */
    private fun download(url: String?) {
        if (TextUtils.isEmpty(url)) {
            upgradeLog(TAG, StringResolver.resolve(""))
            return
        }
        try {
            val param = hashMapOf<String, Any>()
            param[StringResolver.resolve("")] = getSessionId()
            param[StringResolver.resolve("")] =
                StringResolver.resolve("")
            param[StringResolver.resolve("")] =
                SPUtil.getInstance().getInt(StringResolver.resolve(""))
            UpgradeUsageRecorder.record(param)
            upgradeLog(TAG, StringResolver.resolve(""))
            val request = DownloadManager.Request(Uri.parse(url))
            request.setDestinationUri(
                Uri.fromFile(File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), mAppName))
            )
            // Fetched here, not in onCreate, so only after a download has begun can
            // checkoutDownloadStatus query anything.
            mDownloadManager =
                getSystemService(StringResolver.resolve("")) as DownloadManager
            mTaskId = mDownloadManager!!.enqueue(request)
            // Registered after enqueue, so mTaskId already holds the new id when a broadcast
            // triggers the status check.
            registerReceiver(
                mReceiver,
                IntentFilter(StringResolver.resolve(""))
            )
            mReceiverRegistered = true
        } catch (e: Exception) {
            upgradeLog(TAG, StringResolver.resolve("") + e)
            UpgradeUsageRecorder.recordException(
                TAG,
                StringResolver.resolve(""),
                e
            )
        }
    }

    /**
     * Returns silently when the file is missing. Otherwise it starts an activity for the file with
     * read and write URI grants, then records usage; if startActivity throws, the record is
     * skipped and the catch logs it.
     */
    private fun installApk() {
        try {
            val file =
                File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), mAppName)
            if (!file.exists()) {
                return
            }
            val intent = Intent(StringResolver.resolve(""))
            val uri: Uri
            // From Android N (API 24) plain file URIs cannot be handed to another app, so a
            // FileProvider content URI is built with an authority based on packageName; older
            // versions parse a URI from the file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    this,
                    packageName + StringResolver.resolve(""),
                    file
                )
            } else {
                uri = Uri.parse(StringResolver.resolve("") + file)
            }
            intent.setDataAndType(uri, StringResolver.resolve(""))
            // NEW_TASK is required because the activity is launched from a Service context rather
            // than an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivity(intent)
            val param = hashMapOf<String, Any>()
            param[StringResolver.resolve("")] = getSessionId()
            param[StringResolver.resolve("")] =
                StringResolver.resolve("")
            param[StringResolver.resolve("")] =
                SPUtil.getInstance().getInt(StringResolver.resolve(""))
            UpgradeUsageRecorder.record(param)
            upgradeLog(TAG, StringResolver.resolve(""))
        } catch (e: Exception) {
            upgradeLog(TAG, StringResolver.resolve("") + e)
            UpgradeUsageRecorder.recordException(
                TAG,
                StringResolver.resolve(""),
                e
            )
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Created here but registered only in download(), after a request is enqueued.
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                checkoutDownloadStatus()
            }
        }
        // Falls back to a resolved default when EzUpgradeClient has no version info yet; a second
        // resolved part is appended to either name.
        mAppName = "${EzUpgradeClient.mAppVersionInfo?.appName ?: StringResolver.resolve("")}${StringResolver.resolve("")}"
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws for a receiver that was never registered, hence the flag
        // check.
        if (mReceiverRegistered) unregisterReceiver(mReceiver)
    }

    /**
     * A null intent does nothing. A missing task extra defaults to the download task, and any code
     * other than the two constants is ignored. START_REDELIVER_INTENT has the system restart the
     * service with the last intent if it is killed, which reruns that task.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (null != intent) {
            when (intent.getIntExtra(KEY_TASK, TASK_START_DOWNLOAD)) {
                TASK_START_DOWNLOAD -> {
                    val url = intent.getStringExtra(KEY_URL)
                    // The old file is removed first so the new download can be written under the
                    // same name; the result is only logged.
                    if (deleteApk()) {
                        upgradeLog(TAG, StringResolver.resolve(""))
                    } else {
                        upgradeLog(TAG, StringResolver.resolve(""))
                    }
                    download(url)
                }
                TASK_START_INSTALL -> installApk()
            }
        }
        return Service.START_REDELIVER_INTENT
    }
}
