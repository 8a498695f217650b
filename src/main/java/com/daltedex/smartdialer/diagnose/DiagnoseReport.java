/*
 * Builds a plain-text report of the app version, the Android release and SDK level, the device
 * maker and model, and the network state, and shows it in a dialog. The positive listener gets the
 * context, the text view and the dialog. showChooseSendMethodDialog opens a second dialog whose
 * positive listener gets the message to send.
 */
package com.daltedex.smartdialer.diagnose;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.widget.TDialog;
import com.tool.matrix_magicring.R;

/**
 * The diagnose report: a dialog showing the app's and the device's state, which can be sent by
 * e-mail (DiagnoseReport$1..$4 are its buttons).
 */
public class DiagnoseReport {

    public static void show(Context context) {
        // Four lines, e.g. "version: 2.1\nandroid: 13 (33)\ndevice: M X\nnetwork: available".
        // ModelManager must be initialized first, because getInst() is null before that.
        String report = "version: " + ModelManager.getInst().getCurVersionName()
                + "\nandroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nnetwork: " + (NetworkUtil.isNetworkAvailable() ? "available" : "unavailable");
        TDialog dialog = new TDialog(context, 2);
        dialog.setTitle(R.string.diagnose_report_title);
        dialog.setContentView(R.layout.dlg_diagnose_report);
        // The lookup goes through the dialog after setContentView, so dlg_diagnose_report must
        // contain diagnose_data.
        TextView dataText = dialog.findViewById(R.id.diagnose_data);
        dataText.setText(report);
        dialog.setOnPositiveBtnClickListener(new DiagnoseReport$1(context, dataText, dialog));
        dialog.setOnNegativeBtnClickListener(new DiagnoseReport$2(dialog));
        dialog.show();
    }

    /**
     * Each call builds a new dialog; this method does not dismiss the report dialog.
     */
    static void showChooseSendMethodDialog(Context context, String messageToBeSent) {
        TDialog dialog = new TDialog(context, 2);
        dialog.setTitle(R.string.diagnose_choose_send_method);
        dialog.setOnPositiveBtnClickListener(new DiagnoseReport$3(dialog, context, messageToBeSent));
        dialog.setOnNegativeBtnClickListener(new DiagnoseReport$4(dialog));
        dialog.show();
    }
}
