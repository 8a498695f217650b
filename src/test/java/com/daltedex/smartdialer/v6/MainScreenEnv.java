package com.daltedex.smartdialer.v6;

import android.app.Application;

import com.daltedex.business.bbase;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.multiprocess.ProcessManager;
import com.daltedex.smartdialer.retrofit.standin.HostApiServer;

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

/** What TPApplication sets up before the main screen starts, with the policy stand-in server. */
public class MainScreenEnv {

    public final HostApiServer server;
    /** Activations asked of the host (StartupVerifier, when there is no token). */
    public final AtomicInteger activations = new AtomicInteger();
    private final BlockingQueue<JSONObject> mSent = new LinkedBlockingQueue<>();

    public MainScreenEnv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bbase.Ext.registerInstance(Application.class, app);
        ModelManager.setupEnvironment(app);
        ProcessManager.initialize(app);
        // the host adapter of the base library: activation (StartupVerifier) asks the server nothing here
        BaseUtil.init((BaseUtil.IAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseUtil.IAdapter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("activate")) {
                        activations.incrementAndGet();
                    }
                    return null;
                }));
        StatRecorder.initialize("usage_test", mSent::offer, false);
        server = new HostApiServer();
        System.setProperty("base.server", server.url());
        NetHandler.init();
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
    }
}
