package com.daltedex.smartdialer.v6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.AppTestEnv;
import com.daltedex.smartdialer.TService;
import com.daltedex.smartdialer.retrofit.standin.AppServer;
import com.daltedex.smartdialer.startup.UserPrivacyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The app after the user's consent (TPApplication's own setup), with the app-server stand-in, the
 * stats sent to a queue here and the host's activations counted (and not passed on: the main screen
 * runs without a token unless a test sets one).
 */
public class MainScreenEnv {

    public final AppServer server;
    /** Activations asked of the host (StartupVerifier, when there is no token). */
    public final AtomicInteger activations = new AtomicInteger();
    private final BlockingQueue<JSONObject> mSent = new LinkedBlockingQueue<>();

    public MainScreenEnv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new AppServer();
        System.setProperty("base.server", server.url());
        // a bound service is told its name, as the system does
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TService.class), null);
        UserPrivacyManager.getInstance().onUserAccepted(app);
        ShadowLooper.idleMainLooper();
        NetHandler.init();
        StatRecorder.initialize("usage_test", mSent::offer, false);
        BaseUtil.IAdapter host = BaseUtil.getAdapter();
        BaseUtil.init((BaseUtil.IAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseUtil.IAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("activate")) {
                        activations.incrementAndGet();
                        return null;
                    }
                    return method.invoke(host, args);
                }));
    }

    /** The stat records of path, sent so far. */
    public JSONArray records(String path) throws Exception {
        com.daltedex.smartdialer.usage.StatRecorder.realTimeSend();
        JSONArray out = new JSONArray();
        for (JSONObject batch = mSent.poll(5, TimeUnit.SECONDS); batch != null; batch = mSent.poll(200, TimeUnit.MILLISECONDS)) {
            JSONArray records = batch.getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                if (path.equals(records.getJSONObject(i).getString("path"))) {
                    out.put(records.getJSONObject(i).getJSONObject("value"));
                }
            }
        }
        return out;
    }

    /** Runs the main looper until cond holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 5 s");
    }

    public void close() {
        server.stop();
        AppTestEnv.forgetHubApplication();
    }
}
