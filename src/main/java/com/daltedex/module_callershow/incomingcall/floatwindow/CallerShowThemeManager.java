package com.daltedex.module_callershow.incomingcall.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.flash.FlashConfigManager;
import com.daltedex.module_callershow.showdetail.flash.view.CustomFlashContainer;

/**
 * The caller show: a window over the screen with the caller's number and, when the flash settings
 * allow it, the flash round the edge for the configured number of seconds.
 */
public class CallerShowThemeManager {

    private static final String TAG = "CallerShowThemeManager";
    private static final int FLASH_POSITION = 0;

    /**
     * Set once a ringing call's number has reached the show; a ringing broadcast without number
     * waits for it before it puts the show up itself. Cleared when the call's show ends.
     */
    public static boolean sGotNumber;

    private static CallerShowThemeManager sInst;

    private WindowManager mWindowManager;
    private View mShowView;

    public static synchronized CallerShowThemeManager getInst() {
        if (sInst == null) {
            sInst = new CallerShowThemeManager();
        }
        return sInst;
    }

    public void show(Context context, String number) {
        if (!TextUtils.isEmpty(number)) {
            sGotNumber = true;
        }
        if (mShowView == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                TLog.i(TAG, "no overlay permission, no caller show");
                return;
            }
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mShowView = LayoutInflater.from(context).inflate(R.layout.cs_incoming_call_show, null);
            ((TextView) mShowView.findViewById(R.id.cs_incoming_number)).setText(number);
            mWindowManager.addView(mShowView, createLayoutParams());
            startFlash(mShowView.findViewById(R.id.cs_incoming_flash));
        } else {
            ((TextView) mShowView.findViewById(R.id.cs_incoming_number)).setText(number);
        }
    }

    public void hide() {
        sGotNumber = false;
        if (mShowView == null) {
            return;
        }
        ((CustomFlashContainer) mShowView.findViewById(R.id.cs_incoming_flash)).hideCustomFlash();
        mWindowManager.removeView(mShowView);
        mShowView = null;
    }

    private void startFlash(final CustomFlashContainer flash) {
        if (!FlashConfigManager.canFlashShow() || !FlashConfigManager.getCallerStatus()) {
            return;
        }
        flash.updateChildView(FLASH_POSITION, true);
        flash.postDelayed(new Runnable() {
            @Override
            public void run() {
                flash.hideCustomFlash();
            }
        }, FlashConfigManager.getDuration() * 1000L);
    }

    private static WindowManager.LayoutParams createLayoutParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
    }
}
