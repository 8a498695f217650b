package com.daltedex.smartdialer;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.metis.AbsMetisAssist;
import com.daltedex.metis.Metis;
import com.daltedex.metis.permission.AmsPermissionDelegate;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.tool.matrix_magicring.R;

import java.util.Map;

/**
 * The app's side of Metis: Metis's records go into the app's usage stats under their event.
 */
public class MetisAssist extends AbsMetisAssist {
    private final Context mContext;

    private MetisAssist(Context context) {
        mContext = context;
    }

    // Called from the application's start: from here on Metis watches the screens, clicks, permission requests.
    public static void init(Application application) {
        Metis.getInstance().init(application, TPDStartupActivity.class.getName(), new MetisAssist(application));
        AmsPermissionDelegate.install();
    }

    @Override
    public void onStatisticRecord(String path, String event, Map<String, Object> values) {
        StatRecorder.record(path, event, values);
    }

    @Override
    public String getAppName() {
        return mContext.getString(R.string.app_name);
    }

    @Override
    public String getPackageName() {
        return mContext.getPackageName();
    }

    @Override
    public String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
