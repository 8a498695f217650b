/*
 * Home-screen widget provider whose view is rebuilt from one layout with a click PendingIntent
 * that opens an activity. onUpdate, or a START_TIMER_ACTION broadcast, redraws the widget and
 * starts a single process-wide Timer. Every 5 seconds its task flips mCurState once at least 30
 * seconds have passed, posts a redraw through the Handler created at start, and records a stat at
 * most once per 30 minutes using a timestamp in preferences. onEnabled and onDisabled log events
 * and mirror the enabled flag into CallerShowDtWidgetManager; onDisabled also cancels the timer.
 */
package com.daltedex.module_callershow.dtplugin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.net.ActivateCallBackHelper;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CallerShowDtWidget extends AppWidgetProvider {
    private int mAppWdgetId;


    public static final String TAG = StringResolver.resolve("");

    public static final String START_ACT_ACTION = StringResolver.resolve("");
    /**
     * Request code for the click PendingIntent; with FLAG_CANCEL_CURRENT, each rebind replaces the
     * earlier intent under this code.
     */
    public static final int OPEN_ACT_CODE = 1001;
    public static final String START_TIMER_ACTION = StringResolver.resolve("");



    public static final int STATE_DATE = 1;
    public static final int STATE_WORD = 2;

    /**
     * Changed only by the timer task, which toggles it between the two states.
     */
    private  int mCurState = STATE_DATE;
    private long mLastChangeTime;
    /**
     * Static, so one timer serves every provider instance in the process, guarded by the class
     * lock; the context, manager and handler it uses belong to the instance that started it.
     */
    private static Timer mTimer;
    /**
     * Created in startTimer on the calling thread, so redraws posted from the timer thread run on
     * that thread's looper.
     */
    private Handler mHandler;

    private Context mContext;
    private AppWidgetManager mLastManger;

    private RemoteViews mRemoteViews;

    /**
     * Does nothing until updateAppWidget has created mRemoteViews, which is why that method calls
     * it right after creating them.
     */
    private void bindIntent(Context context) {
        if (mRemoteViews != null) {
            Intent intent = new Intent();
            intent.setAction(START_ACT_ACTION);
            PendingIntent pi = PendingIntent.getActivity(context, OPEN_ACT_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mRemoteViews.setOnClickPendingIntent(R.id.rl_widget_wrapper, pi);
        }
    }

    private void startTimer(Context context, AppWidgetManager appWidgetManager) {
        // The class lock makes the null check and the creation one step, so concurrent onUpdate
        // and broadcast calls start at most one timer.
        synchronized (CallerShowDtWidget.class) {
            if (mTimer == null) {
                mLastManger = appWidgetManager;
                mContext = context;
                mTimer = new Timer();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                        long now = System.currentTimeMillis();
                        // Example: mLastChangeTime is set at start and the task runs every 5 s, so
                        // the first flip happens on the sixth run, 30 s after start.
                        if (now - mLastChangeTime >= 1000 * 30) {
                            TLog.i(StringResolver.resolve(""), StringResolver.resolve(""));
                            mLastChangeTime = now;
                            if (mCurState == STATE_DATE) {
                                mCurState = STATE_WORD;
                            } else {
                                mCurState = STATE_DATE;
                            }
                        }
                        // Posting moves the widget redraw off the timer thread and onto the
                        // Handler's thread.
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContext != null) {
                                        updateAppWidget(mContext, mLastManger);
                                    }
                                }
                            });
                        }
                        long lastShow = PrefUtil.getKeyLong(
                                StringResolver.resolve(""), 0L);
                        // 30 * 60 * 1000 ms is 30 minutes; the timestamp is stored before
                        // recording, so each such window records the stat once.
                        if (now - lastShow >= 30 * 60 * 1000) {
                            PrefUtil.setKey(StringResolver.resolve(""), now);
                            StatRecorder.record(StringResolver.resolve(""),
                                    StringResolver.resolve(""), 1);
                        }
                    }
                };

                mHandler = new Handler();
                // First run after 5 s, then every 5 s; mLastChangeTime is set right after, so the
                // first 30-second window counts from here.
                mTimer.schedule(task, 1000*5, 1000*5);
                mLastChangeTime = System.currentTimeMillis();
            }
        }
    }

    private void stopTimer() {
        synchronized (CallerShowDtWidget.class) {
            if (mTimer != null) {
                mTimer.cancel();
                // Clearing the field lets a later startTimer build a new Timer, since a cancelled
                // Timer cannot be scheduled again.
                mTimer = null;
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        TLog.i(TAG, StringResolver.resolve(""));

        StatRecorder.record(StringResolver.resolve(""), StringResolver.resolve(""), STATE_DATE);
        if (context != null && appWidgetManager != null) {
            updateAppWidget(context, appWidgetManager);
            startTimer(context, appWidgetManager);
        }
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager) {

        // A fresh RemoteViews is built on each call, so the click intent must be bound again
        // before the views are pushed.
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.cs_dt_widget_layout_tran);
        bindIntent(context);

        // Targets every instance of this provider through its ComponentName, not only the IDs
        // passed to onUpdate.
        appWidgetManager.updateAppWidget(new ComponentName(context, CallerShowDtWidget.class), mRemoteViews);
        StatRecorder.record(StringResolver.resolve(""),
                StringResolver.resolve(""),
                STATE_DATE);
        TLog.i(TAG, StringResolver.resolve(""));
    }

    @Override
    public void onEnabled(Context context) {
        TLog.i(TAG, StringResolver.resolve(""));
        ActivateCallBackHelper.sendEvent(StringResolver.resolve(""));
        CallerShowDtWidgetManager.setWidgetEnabled(true);
        NewStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), new HashMap<>());
    }

    @Override
    public void onDisabled(Context context) {
        TLog.i(TAG, StringResolver.resolve(""));
        NewStatRecorder.recordEvent(StringResolver.resolve(""), StringResolver.resolve(""), new HashMap<>());
        stopTimer();
        // The platform calls onDisabled when the last widget instance is removed, so the stored
        // flag reads false until onEnabled runs again.
        CallerShowDtWidgetManager.setWidgetEnabled(false);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        // super.onReceive first dispatches the standard widget actions; this branch handles only
        // the custom timer action.
        if (START_TIMER_ACTION.equals(intent.getAction()))
        {
            TLog.i(TAG, StringResolver.resolve(""));
            AppWidgetManager appWidgetManager = (AppWidgetManager) context.getSystemService(StringResolver.resolve(""));
            if (context != null && appWidgetManager != null)
            {
                updateAppWidget(context, appWidgetManager);
                startTimer(context, appWidgetManager);
            }
        }
    }
}
