/*
 * A singleton counts one-second ticks on a Handler and, once the count reaches the stored
 * frequency times Constants.HOUR_2_SEC, requests an upgrade with the client's token and stops.
 * start clears queued ticks, resets the counter, reads the frequency from SPUtil and posts the
 * first tick. The counter and frequency are static state shared by the timer and its handler.
 */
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
        Message message = mTimerHandler.obtainMessage();
        message.what = WHAT_START;
        message.arg1 = frequency;
        mTimerHandler.sendMessageDelayed(message, 1000L);
    }

    public final void start() {
        UtilsKt.upgradeLog(TAG, StringResolver.resolve(""));
        // Drops any queued tick so a repeated start does not run two tick chains at once.
        mTimerHandler.removeCallbacksAndMessages(null);
        timeCounter = 0;
        frequency = SPUtil.Companion.getInstance().getInt(StringResolver.resolve(""));
        this.timing();
    }

    public final void stop() {
        UtilsKt.upgradeLog(TAG, StringResolver.resolve(""));
        mTimerHandler.removeCallbacksAndMessages(null);
    }

    private UpgradeTimer() {
    }

    static {
        INSTANCE = new UpgradeTimer();
        mTimerHandler = new UpgradeTimerHandler();
    }

    private static final class UpgradeTimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == WHAT_START) {
                ++UpgradeTimer.timeCounter;
                // A frequency of zero or less makes fre at most zero, so the first tick already
                // triggers the request.
                int fre = msg.arg1 * Constants.HOUR_2_SEC;
                if (UpgradeTimer.timeCounter >= fre) {
                    String token = EzUpgradeClient.INSTANCE.getMToken();
                    // Without a token the request is skipped, but the timer still stops.
                    if (token != null) {
                        UpgradeHttpClient.INSTANCE.requestUpgrade(token);
                    }

                    UtilsKt.upgradeLog(StringResolver.resolve(""), StringResolver.resolve("") + UpgradeTimer.timeCounter);
                    UpgradeTimer.INSTANCE.stop();
                } else {
                    UpgradeTimer.INSTANCE.timing();
                }
            }

        }

        /**
         * The no-argument Handler constructor binds to the Looper of the thread that first loads
         * UpgradeTimer.
         */
        public UpgradeTimerHandler() {
        }
    }
}
