package com.daltedex.smartdialer;

import android.app.Activity;
import android.content.Context;

import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.utils.PackageUtil;

/**
 * The main screen's side work at start-up, kept off the UI thread, and the environment it needs
 * again after a stop that released it.
 */
public class StartupStuff {

    /** The installed-package set that the main screen's checks read. */
    public static void doInThreadBeforeActivityCreate() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PackageUtil.prepareInstalledPackageSet();
            }
        }, BackgroundExecutor.ThreadType.IO);
    }

    /** The installed packages' details, once the screen is up. */
    public static void doInThreadAfterActivityCreate(Activity activity) {
        PackageUtil.preparePackageInfoListInThread();
    }

    /** Sets up the environment again after the main screen released it (deinitEnv). */
    public static void resumeEnvWithContext(Context context) {
        ModelManager.setupEnvironment(context);
    }
}
