package com.daltedex.metis;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts a fresh Metis on the test's application; keeps what reaches the host's assist. */
public class MetisRecorder extends AbsMetisAssist {
    public final List<String> events = new ArrayList<>();
    public final List<Map<String, Object>> values = new ArrayList<>();

    /** Metis is a singleton that starts once; each test has a new application. */
    public static void reset() throws Exception {
        for (String name : new String[]{"sInstance", "mIsInited"}) {
            Field f = Metis.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("mIsInited") ? false : null);
        }
    }

    public static MetisRecorder start(Application app) throws Exception {
        reset();
        MetisRecorder recorder = new MetisRecorder();
        Metis.getInstance().init(app, "launcher", recorder);
        return recorder;
    }

    @Override
    public synchronized void onStatisticRecord(String path, String event, Map<String, Object> map) {
        if (event.equals("anti_ep")) {
            return; // the environment probe answers from its own thread at any time
        }
        events.add(event);
        values.add(map);
    }

    @Override
    public String getAppName() {
        return "app";
    }

    @Override
    public String getPackageName() {
        return "pkg";
    }

    @Override
    public String getVersionName() {
        return "1";
    }
}
