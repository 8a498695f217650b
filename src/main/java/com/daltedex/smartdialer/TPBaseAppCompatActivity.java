/*
 * Base activity that records how long each page stays in the foreground, timing from onResume to
 * onPause and sending the elapsed seconds as a stat event alongside the EdenActive in and out
 * calls. onCreate adjusts the status bar and prepares the ModelManager environment, and onDestroy
 * releases Glide requests and the input method reference before finishing.
 */
package com.daltedex.smartdialer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.eden.EdenActive;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.usage.StatRecorder;

import java.util.HashMap;

public class TPBaseAppCompatActivity extends AppCompatActivity {

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Whole epoch seconds taken in onResume; onPause subtracts it, so a page resumed at second
     * 1000 and paused at 1012 records 12.
     */
    private int mStartSeconds;



    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            TLog.printStackTrace(e);
            try {
                finish();
            } catch (Exception e1) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV1(this);
        ModelManager.setupEnvironment(getApplicationContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartSeconds = (int) (System.currentTimeMillis() / 1000);
        try {
            // Failures from EdenActive are swallowed so tracking never breaks the lifecycle call.
            EdenActive.activeIn(getClass().getName());
        } catch (Exception e) {
            // Do nothing
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        final HashMap<String, Object> valueMap = new HashMap<>();
        valueMap.put("page_name", getClass().getName());
        valueMap.put("second", (int) (System.currentTimeMillis() / 1000) - mStartSeconds);
        StatRecorder.record("app_keep_page_active", valueMap);
        try {
            EdenActive.activeOut(getClass().getName());
        } catch (Exception e) {
            // Do nothing
        }
    }


    @Override
    protected void onDestroy() {

        // Glide.with on an activity from a background thread or after destruction does not target
        // this activity's requests, so release runs only on the main thread and while isDestroyed
        // is still false, before super.onDestroy.
        if (Util.isOnMainThread() && !isDestroyed()) {
            TLog.d(this.TAG, this.getClass().getSimpleName() + " ---> release glide catch res");
            Glide.with(this).onDestroy();
        }

        AppUtils.fixInputMethodManagerLeak(this);

        super.onDestroy();
    }
}
