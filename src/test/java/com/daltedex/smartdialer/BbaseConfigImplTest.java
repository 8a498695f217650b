/*
 * Runs BbaseConfigImpl.initBbase against a local experiment server and checks what it wires into
 * bbase. It registers the upgrade manager, experiments that answer the keep-alive parameter and
 * report the token, push whose message reaches the app receiver and shows a notification, and a
 * privacy assist. Clearing that notification and recording privacy usage must each leave a record
 * in the flushed stats batch. The server and its system property are torn down after the test.
 */
package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.daltedex.business.bbase;
import com.daltedex.business.func.ezalter.EzalterManager;
import com.daltedex.business.func.lamech.LamechManager;
import com.daltedex.business.func.upgrade.UpgradeManager;
import com.daltedex.business.func.upgrade.UpgradeManagerImpl;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.ezalter.standin.EzalterServer;
import com.daltedex.lamech.push.PushAnalyzeInfo;
import com.daltedex.lamech.standin.ThirdPartyPush;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.tark.privacy.IPrivacyPolicyAssist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** bbase as the app sets it up: experiments, push, the upgrade manager and the privacy assist reached through it. */
@RunWith(RobolectricTestRunner.class)
public class BbaseConfigImplTest {

    /**
     * Kept in a field so tearDown can stop the server the test started.
     */
    private EzalterServer server;

    @After
    public void tearDown() {
        server.stop();
        // Removes the URL set below, since the server behind it is stopped.
        System.clearProperty("ezalter.server");
    }

    @Test
    public void initBbaseStartsExperimentsAndPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field f = EzalterClient.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        // Nulling the static sInstance drops any EzalterClient left by an earlier test.
        f.set(null, null);
        server = new EzalterServer();
        server.addExperiment(EzalterUtil.DIV_KEEP_ALIVE, "exp_keep_alive",
                new JSONObject().put(EzalterUtil.PARAM_KEEP_ALIVE, "true"));
        System.setProperty("ezalter.server", server.url());
        // The adapter proxy answers getAppContext with the application, boolean methods with
        // false, and everything else with null.
        BaseUtil.init((BaseUtil.IAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseUtil.IAdapter.class}, (p, m, a) -> m.getName().equals("getAppContext") ? app
                        : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
        BlockingQueue<JSONObject> sent = new ArrayBlockingQueue<>(4);
        StatRecorder.initialize("usage_test", sent::offer, false);
        // The token set here is what the server must later record.
        bbase.setToken("tok-1");
        List<PushAnalyzeInfo> received = new ArrayList<>();

        BbaseConfigImpl.initBbase();
        assertSame(UpgradeManagerImpl.class, bbase.Ext.lookup(UpgradeManager.class).getClass());

        // Experiments: the app's divs are answered, the token is reported.
        EzalterManager ezalter = bbase.Ext.lookup(EzalterManager.class);
        // Experiments arrive asynchronously, so this polls up to 100 times 50 ms, about five
        // seconds, until the keep-alive parameter reads true.
        for (int i = 0; i < 100 && !ezalter.getParamBoolValue(EzalterUtil.PARAM_KEEP_ALIVE, false); i++) {
            Thread.sleep(50);
        }
        assertTrue(ezalter.belongsToExperiment("exp_keep_alive"));
        for (int i = 0; i < 100 && server.tokens().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Only the first reported token's value is checked.
        assertEquals("tok-1", server.tokens().values().iterator().next());

        // Push: registered on its channel; a message reaches the app's receiver and is shown.
        bbase.Ext.lookup(LamechManager.class).setLamechMessageReceiver((info, data) -> received.add(info));
        assertEquals(1, ThirdPartyPush.deliver("TPUSH", "{\"pushId\":\"p1\",\"batchId\":\"b1\","
                + "\"dataType\":\"RECOMMEND_ANDROID_PUSH_SCHEMA_V1\",\"data\":{\"title\":\"Hi\",\"content\":\"C\"}}"));
        assertEquals("TPUSH", received.get(0).getPushChannel());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hi", n.extras.getString(Notification.EXTRA_TITLE));

        // Clearing the notification reaches the record receiver; privacy usage goes through the assist.
        n.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        bbase.Ext.lookup(IPrivacyPolicyAssist.class).recordUsage("privacy", "accept", "yes");

        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        JSONArray records = sent.poll(5, TimeUnit.SECONDS).getJSONArray("records");
        String clean = null;
        String privacy = null;
        // Records arrive in one batch, so each is matched by kind: a click path with status clean
        // gives the push id, and a privacy type gives the accept value.
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.getJSONObject(i);
            JSONObject v = r.getJSONObject("value");
            if ("click".equals(r.getString("path")) && "clean".equals(v.optString("status"))) {
                clean = v.getString("push_id");
            } else if ("privacy".equals(r.getString("type"))) {
                privacy = v.getString("accept");
            }
        }
        assertEquals("p1", clean);
        assertEquals("yes", privacy);
    }
}
