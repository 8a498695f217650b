/*
 * Instances come from newInstance, which keeps the offer in the fragment arguments so that
 * onCreate can read it back after the fragment is recreated. onCreate sets cancelability from the
 * dialog type before onCreateView reads it to show or hide the close button. A tap on the upgrade
 * button asks UpgradeService to download the APK URL. Shows, close taps and download taps are
 * recorded through UpgradeUsageRecorder, and every dismissal is passed to the client's listener.
 */
package com.daltedex.ezdist

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daltedex.ezdist.model.UpgradeDataBean
import com.daltedex.ezdist.util.getSessionId

/**
 * The upgrade dialog: version and content of the offer, a button that starts the download in [UpgradeService]
 * and, unless the upgrade is forced, a close button.
 */
class UpgradeDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(bean: UpgradeDataBean): UpgradeDialogFragment {
            val fragment = UpgradeDialogFragment()
            fragment.arguments = Bundle().apply { putParcelable(Constants.KEY_BUNDLE_DIALOG_DATA, bean) }
            return fragment
        }
    }

    private var mBean: UpgradeDataBean? = null

    /** The controller's dialog view, which it turns into the install button once the download is done. */
    internal var contentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        mBean = arguments?.getParcelable(Constants.KEY_BUNDLE_DIALOG_DATA)
        // Only a force dialog is non-cancelable. A missing bean compares unequal to the force
        // type, so the dialog stays cancelable and its close button is shown.
        isCancelable = mBean?.dialog_type != Constants.DIALOG_TYPE_FORCE
        record(UpgradeUsageRecorder.STAGE_DIALOG_SHOW)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller's view is reused when it is set; otherwise the layout is inflated fresh.
        // Either way, the texts and listeners are set again here.
        val view = contentView ?: inflater.inflate(R.layout.layout_dialog, container, false)
        view.findViewById<TextView>(R.id.tv_upgrade_title).text = mBean?.apk_version_name ?: ""
        view.findViewById<TextView>(R.id.tv_upgrade_content).text = mBean?.upgrade_content ?: ""
        view.findViewById<View>(R.id.iv_upgrade_close).apply {
            visibility = if (isCancelable) View.VISIBLE else View.GONE
            setOnClickListener {
                record(UpgradeUsageRecorder.STAGE_DIALOG_CLICK_CLOSE)
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<Button>(R.id.but_upgrade).setOnClickListener { startDownload(it) }
        return view
    }

    private fun startDownload(button: View) {
        record(UpgradeUsageRecorder.STAGE_DIALOG_CLICK_DOWNLOAD)
        // The tap is recorded first, so it is counted even when the fragment has no activity and
        // nothing starts.
        val context = activity ?: return
        val intent = Intent(context, UpgradeService::class.java)
        intent.putExtra(UpgradeService.KEY_TASK, UpgradeService.TASK_START_DOWNLOAD)
        intent.putExtra(UpgradeService.KEY_URL, mBean?.apk_download_url)
        context.startService(intent)
        // Disabled so that a second tap cannot start another download. A forced dialog stays open
        // on this disabled button.
        button.isEnabled = false
        if (isCancelable) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EzUpgradeClient.mListener?.onDialogDismiss()
    }

    private fun record(stage: String) {
        val map = HashMap<String, Any>()
        map[Constants.USAGE_SESSION_ID] = getSessionId()
        map[Constants.USAGE_STAGE] = stage
        map[Constants.USAGE_DIALOG_TYPE] = mBean?.dialog_type ?: Constants.DIALOG_TYPE_DEFAULT
        UpgradeUsageRecorder.record(map)
    }
}
