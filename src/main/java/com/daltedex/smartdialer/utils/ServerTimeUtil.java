/*
 * Keeps a server clock cached in preferences and uses it to gate actions for each event. update()
 * fetches a timestamp on an IO thread, at most once per ten minutes of local time, and stores it
 * in milliseconds. isTimeValid() allows an event only inside a configured hour window and only
 * when the cached time is at least the configured interval past what setTime() last stored for
 * that event. The cached value does not advance between fetches.
 */
package com.daltedex.smartdialer.utils;

import android.text.TextUtils;

import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.net.HttpClientWrapper;
import com.daltedex.smartdialer.net.NativeHttpResponse;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器时间工具类
 *
 */
public class ServerTimeUtil extends IntervalUtil {
    private static final String LAST_UPDATE_TIME = "stu_last_update_t";
    private static final String SERVER_TIME_KEY = "stu_server_time_key";

    /**
     * Returns 0 until a fetch has stored a timestamp.
     */
    private static long getServerTime() {
        return PrefUtil.getKeyLong(SERVER_TIME_KEY, 0);
    }

    public static boolean isTimeValid(String event) {
        // The config has the form "startHour##endHour##intervalMillis", with defaults of 8, 20 and
        // 432000000 ms (5 days). Because the interval is parsed last, any NumberFormatException
        // leaves all three values at their defaults.
        String resultTime = PrefUtil.getKeyString(IntervalUtil.getKey(event), IntervalUtil.DEFAULT_CONFIG);
        String[] arr = resultTime.split("##");
        int startTime = 8;
        int endTime = 20;
        long interval = 432000000L;

        try {
            startTime = Integer.valueOf(arr[0]);
            endTime = Integer.valueOf(arr[1]);
            interval = Long.valueOf(arr[2]);
        } catch (NumberFormatException ex) {
            startTime = 8;
            endTime = 20;
        }

        Calendar now = Calendar.getInstance();
        int nowHour = now.get(Calendar.HOUR_OF_DAY);

        // The start hour is inclusive and the end hour exclusive: with 8 and 20, 19:59 passes and
        // 20:00 fails.
        if (nowHour < startTime || nowHour >= endTime) {
            return false;
        }

        long previousTime = PrefUtil.getKeyLong("news_push_event_lt_" + event, 0);
        // With nothing fetched and nothing recorded this is 0 - 0, so any positive interval gives
        // false.
        return getServerTime() - previousTime >= interval;
    }

    public static void setTime(String event) {
        PrefUtil.setKey("news_push_event_lt_" + event, getServerTime());
    }

    public static void update() {
        long now = System.currentTimeMillis();
        long previousTime = PrefUtil.getKeyLong(LAST_UPDATE_TIME, 0);

        // LAST_UPDATE_TIME is written before the request, so a failed fetch also waits 600000 ms
        // (ten minutes) before the next try.
        if (now - previousTime < 10 * 60 * 1000L) {
            return;
        }

        PrefUtil.setKey(LAST_UPDATE_TIME, now);
        BackgroundExecutor.execute(new UpdateServerTimeRunnable(), BackgroundExecutor.ThreadType.IO);
    }

    private static class UpdateServerTimeRunnable implements Runnable {

        @Override
        public void run() {
            NativeHttpResponse rsp = new HttpClientWrapper(-1)
                    .host("server.example")
                    .port(80)
                    .api("/a/yellowpage_v3/time")
                    .requestMethod(0)
                    .connectTimeOut(5, TimeUnit.SECONDS)
                    .readTimeOut(20, TimeUnit.SECONDS)
                    .addNetworkInterceptor()
                    .send();

            // A null response or an empty body leaves the stored time unchanged.
            String rspResult = rsp != null ? rsp.body : "";

            if (TextUtils.isEmpty(rspResult)) {
                return;
            }

            JSONObject object;

            try {
                object = new JSONObject(rspResult);
            } catch (JSONException e) {
                return;
            }

            String ts = object.optString("timestamp");

            try {
                // Appending "000" turns seconds into milliseconds, so "12345" becomes 12345000. A
                // missing field gives "", which becomes "000" and stores 0. Non-digits are sent to
                // the crash report and leave the stored value unchanged.
                long time = Long.parseLong(ts + "000");
                PrefUtil.setKey(SERVER_TIME_KEY, time);
            } catch (NumberFormatException e) {
                CrashReport.postCatchedException(e);
            }
        }
    }
}
