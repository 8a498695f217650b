package com.daltedex.smartdialer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.widget.UpdateProgressBar;
import com.sun.net.httpserver.HttpServer;
import com.tool.matrix_magicring.R;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    @Test
    public void preCheckOpensTheListAndItsButtonDownloadsAndInstalls() throws Exception {
        byte[] apk = new byte[10000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/magicring.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        com.daltedex.ezdist.EzUpgradeClientTest.clearFileProviderRoots();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/magicring.apk";
            PrefUtil.setKey("app_updater_info", "[{\"version\":1030,\"type\":\"release\",\"title\":\"1.0.3.0\","
                    + "\"date\":\"2021-10-01\",\"url\":\"" + url + "\",\"content\":{\"2*\":\"faster\",\"1\":\"new\"}}]");
            Activity about = Robolectric.buildActivity(Activity.class).setup().get();
            AppUpdaterNew.preCheck(about);
            Intent open = shadowOf(about).getNextStartedActivity();
            AppUpdateActivity activity = Robolectric.buildActivity(AppUpdateActivity.class, open).setup().get();

            LinearLayout content = activity.findViewById(R.id.content);
            assertEquals(View.VISIBLE, content.getVisibility());   // a lone entry opens by itself
            assertEquals("1  new", ((TextView) content.getChildAt(0)).getText().toString());
            assertEquals("2  faster", ((TextView) content.getChildAt(1)).getText().toString());
            UpdateProgressBar action = activity.findViewById(0);
            assertEquals("1.0.3.0", action.getText().toString());

            action.performClick();
            for (int i = 0; i < 200 && !activity.map.containsKey("download_succ"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1030, activity.map.get("download_succ"));
            assertEquals(apk.length, action.getProgress());
            assertTrue(action.isEnabled());
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("/magicring.apk"));
        } finally {
            server.stop(0);
        }
    }
}
