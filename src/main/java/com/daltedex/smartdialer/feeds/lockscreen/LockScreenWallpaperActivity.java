/*
 * Activity that shows above the keyguard. Through the static IS_IN_LOCK_SCREEN_FEEDS flag it marks
 * whether it is alive, and LockScreenIncomingCallManager reads that flag.
 */
package com.daltedex.smartdialer.feeds.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * The page shown over the lock screen.
 */
public class LockScreenWallpaperActivity extends Activity {

    private static final String EXTRA_FROM_SCREEN_ON = "from_screen_on";

    public static void startActivity(Context context, boolean fromScreenOn) {
        Intent intent = new Intent(context, LockScreenWallpaperActivity.class);
        intent.putExtra(EXTRA_FROM_SCREEN_ON, fromScreenOn);
        // NEW_TASK is required when the context is not an activity, such as a service or a
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Set here and cleared in onDestroy, so the flag is true from creation to destruction.
        LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS = true;
    }

    @Override
    protected void onDestroy() {
        LockScreenUtil.IS_IN_LOCK_SCREEN_FEEDS = false;
        super.onDestroy();
    }
}
