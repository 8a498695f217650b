/*
 * Exercises ServerTimeUtil against a local TimeServer, which the http.host.server.example system
 * property points to, and against a server time kept in PrefUtil under stu_server_time_key.
 * update() fetches in the background and stores milliseconds. isTimeValid and setTime read that
 * stored time together with an interval pref of the form start##end##interval, stored under
 * IntervalUtil.getKey.
 */
package com.daltedex.smartdialer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.net.standin.TimeServer;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server time (through the time stand-in) and the push time window. */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeUtilTest {

    @Test
    public void updateFetchesTheServerTimeAtMostOnceInTenMinutes() throws Exception {
        TimeServer server = new TimeServer();
        String before = System.setProperty("http.host.server.example", server.address());
        try {
            server.setNowSeconds(1700000000L);
            ServerTimeUtil.update();
            // update returns before the fetch finishes, so the pref is polled every 50 ms for up
            // to 5 s.
            long deadline = System.currentTimeMillis() + 5000;
            while (PrefUtil.getKeyLong("stu_server_time_key", 0) == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            // The server's 1700000000 seconds are stored multiplied by 1000, as 1700000000000 ms.
            assertEquals(1700000000000L, PrefUtil.getKeyLong("stu_server_time_key", 0));

            // A second call right after the first is inside the ten-minute window, so 300 ms later
            // the server still counts one answer.
            ServerTimeUtil.update();
            Thread.sleep(300);
            assertEquals(1, server.answered());
        } finally {
            System.setProperty("http.host.server.example", before == null ? "127.0.0.1:9" : before);
            server.stop();
        }
    }

    @Test
    public void anEventIsDueInsideItsHoursOnceItsIntervalHasPassedOnTheServerClock() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PrefUtil.setKey("stu_server_time_key", 10000L);
        // The window runs from the current hour to the next with an interval of 5000, so the event
        // is due now.
        PrefUtil.setKey(IntervalUtil.getKey("news"), hour + "##" + (hour + 1) + "##5000");

        assertTrue(ServerTimeUtil.isTimeValid("news"));
        ServerTimeUtil.setTime("news");
        // setTime records the server time 10000, so the event is not due again until 15000 (10000
        // + 5000).
        assertFalse(ServerTimeUtil.isTimeValid("news"));
        PrefUtil.setKey("stu_server_time_key", 15000L);
        assertTrue(ServerTimeUtil.isTimeValid("news"));

        // A window that starts next hour excludes the current hour even with a zero interval.
        PrefUtil.setKey(IntervalUtil.getKey("news"), (hour + 1) + "##" + (hour + 2) + "##0");
        assertFalse(ServerTimeUtil.isTimeValid("news"));
    }
}
