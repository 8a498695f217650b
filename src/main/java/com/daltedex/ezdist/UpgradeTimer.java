package com.daltedex.ezdist;

import android.os.Handler;
import android.os.Message;

import com.daltedex.ezdist.util.SPUtil;
import com.daltedex.ezdist.util.UtilsKt;
import com.tool.matrix_magicring.StringResolver;

public final class UpgradeTimer {
    private final static String TAG = StringResolver.resolve("");
    public static final UpgradeTimer INSTANCE;
    private final static int WHAT_START = 0;
    private static int timeCounter;
    private static int frequency;
    private static UpgradeTimerHandler mTimerHandler;

    // Re-posts a tick message one second later, carrying the configured frequency in hours
    private final void timing() {
        Message message = this.mTimerHandler.obtainMessage();
        message.what = WHAT_START;
        message.arg1 = frequency;
        this.mTimerHandler.sendMessageDelayed(message, 1000L);
    }

    public final void start$upgrade_release() {
        UtilsKt.upgradeLog(TAG, StringResolver.resolve(""));
        this.mTimerHandler.removeCallbacksAndMessages(null);
        timeCounter = 0;
        frequency = SPUtil.Companion.getInstance().getInt(StringResolver.resolve(""));
        this.timing();
    }

    public final void stop$upgrade_release() {
        UtilsKt.upgradeLog(TAG, StringResolver.resolve(""));
        this.mTimerHandler.removeCallbacksAndMessages(null);
    }

    private UpgradeTimer() {
    }

    static {
        UpgradeTimer instance = new UpgradeTimer();
        INSTANCE = instance;
        mTimerHandler = new UpgradeTimerHandler();
    }

    private static final class UpgradeTimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 0) {
                ++UpgradeTimer.timeCounter;
                int fre = msg.arg1 * 3600;
                if (UpgradeTimer.timeCounter >= fre) {
                    String token = EzUpgradeClient.INSTANCE.getMToken$upgrade_release();
                    if (token != null) {
                        UpgradeHttpClient.INSTANCE.requestUpgrade$upgrade_release(token);
                    }

                    UtilsKt.upgradeLog(StringResolver.resolve(""), StringResolver.resolve("") + UpgradeTimer.timeCounter);
                    UpgradeTimer.INSTANCE.stop$upgrade_release();
                } else {
                    UpgradeTimer.INSTANCE.timing();
                }
            }

        }

        public UpgradeTimerHandler() {
        }
    }
}
