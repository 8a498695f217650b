package com.daltedex.dialer.base.baseutil.thread;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One daemon timer thread for the periodic background tasks.
 */
public class BackgroundTimer {

    private static final Timer TIMER = new Timer("BackgroundTimer", true);

    public static void schedule(TimerTask task, long delay, long period) {
        TIMER.schedule(task, delay, period);
    }
}
