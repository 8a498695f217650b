/*
 * Singleton client that reports triggered diversions to an experiment server and keeps the
 * per-diversion assignments it answers. initialize sets the server, loads the saved assignments
 * and may trigger diversions. triggerDiversion, triggerTokenUpdate and a return to the foreground
 * each build a JSON body under the instance lock and post it on one background thread, so requests
 * go out one at a time in call order. Each successful answer merges its experiments into
 * mAssignments by diversion name and persists the whole map. The query methods read mAssignments
 * under the same lock.
 */
package com.daltedex.ezalter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the Ezalter experiment server. Diversions (experiment entry points) are triggered by
 * name; the server puts this device in a group of the experiment behind each one and answers that
 * group's parameters, which are kept (and persisted) until the next answer.
 * The server base is "https://" + domain; the system property "ezalter.server" replaces it.
 * The first initialize counts; later calls are ignored.
 */
public class EzalterClient {

    private static final String TAG = "EzalterClient";
    private static final String SP_NAME = "ezalter_client";
    private static final String SP_ASSIGNMENTS = "assignments";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public enum ActivateRegion { CN }

    public enum ActivateType { NEW, UPGRADE }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile EzalterClient sInstance;
    private static boolean sDebug;

    private final OkHttpClient mHttp = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * A set keeps each diversion once, in first-trigger order. The whole set is resent on a token
     * update and on each return to the foreground.
     */
    private final LinkedHashSet<String> mTriggeredDivs = new LinkedHashSet<>();
    // diversion name -> {"experiment", "group", "params"}
    private final TreeMap<String, JSONObject> mAssignments = new TreeMap<>();
    private SharedPreferences mSp;
    private String mAppName;
    private String mIdentifier;
    /**
     * Non-null marks the client as initialized; post drops every request while this is null.
     */
    private String mServer;
    private String mToken;
    /**
     * Starts false, so the first updateAppActiveType(true) counts as coming to the foreground.
     */
    private boolean mActive;

    public static EzalterClient getInstance() {
        if (sInstance == null) {
            synchronized (EzalterClient.class) {
                if (sInstance == null) {
                    sInstance = new EzalterClient();
                }
            }
        }
        return sInstance;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public void initialize(Context context, String appName, String identifier, String domain,
                           ArrayList<String> autoTriggerDivs) {
        synchronized (this) {
            // A second call returns without changing anything, even when it passes another domain
            // or other diversions to trigger.
            if (mServer != null) {
                return;
            }
            mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mAppName = appName;
            mIdentifier = identifier;
            mServer = System.getProperty("ezalter.server", "https://" + domain);
            try {
                // A missing key reads as "{}", which means no assignments. With a malformed saved
                // string, the entries parsed before the error stay loaded and the error is logged.
                JSONObject saved = new JSONObject(mSp.getString(SP_ASSIGNMENTS, "{}"));
                for (Iterator<String> it = saved.keys(); it.hasNext(); ) {
                    String div = it.next();
                    mAssignments.put(div, saved.getJSONObject(div));
                }
            } catch (JSONException e) {
                log("bad saved assignments: " + e);
            }
        }
        log("initialize " + appName + " " + identifier + " at " + mServer);
        if (autoTriggerDivs != null && !autoTriggerDivs.isEmpty()) {
            triggerDiversion(autoTriggerDivs);
        }
    }

    public void triggerDiversion(ArrayList<String> divs) {
        if (divs == null || divs.isEmpty()) {
            return;
        }
        // Diversions triggered before initialize are still remembered here even though post drops
        // them. They go out later with a token update or a return to the foreground.
        synchronized (this) {
            mTriggeredDivs.addAll(divs);
        }
        // Posts only the diversions given now, not every diversion triggered so far.
        post(new ArrayList<>(divs), null, null);
    }

    /**
     * Posts every triggered diversion to the token endpoint, even an empty list. A non-null region
     * also needs a non-null type, because post reads type.name().
     */
    public void triggerTokenUpdate(String token, ActivateRegion region, ActivateType type) {
        ArrayList<String> divs;
        synchronized (this) {
            mToken = token;
            divs = new ArrayList<>(mTriggeredDivs);
        }
        post(divs, region, type);
    }

    /** Foreground (true) or background (false). Coming to the foreground refreshes the triggered diversions. */
    public void updateAppActiveType(boolean active) {
        ArrayList<String> divs;
        synchronized (this) {
            // Only a change from inactive to active triggers a refresh: the calls true, true
            // refresh once, while true, false, true refresh twice.
            boolean becameActive = active && !mActive;
            mActive = active;
            if (!becameActive || mServer == null || mTriggeredDivs.isEmpty()) {
                return;
            }
            divs = new ArrayList<>(mTriggeredDivs);
        }
        post(divs, null, null);
    }

    /**
     * Linear scan of all assignments; true when any assignment names this experiment.
     */
    public synchronized boolean belongsToExperiment(String name) {
        for (JSONObject a : mAssignments.values()) {
            if (TextUtils.equals(name, a.optString("experiment"))) {
                return true;
            }
        }
        return false;
    }

    /** "experiment:group" of each joined experiment, comma separated, sorted by diversion. */
    public synchronized String getExperimentMark() {
        StringBuilder sb = new StringBuilder();
        for (JSONObject a : mAssignments.values()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(a.optString("experiment")).append(':').append(a.optString("group"));
        }
        return sb.toString();
    }

    /**
     * The TreeMap is walked in diversion-name order, so when several experiments define the key,
     * the alphabetically first diversion's value wins. optString returns the string form of a
     * value that is not a string.
     */
    public synchronized String getParamValue(String key, String defaultValue) {
        for (JSONObject a : mAssignments.values()) {
            JSONObject params = a.optJSONObject("params");
            if (params != null && params.has(key)) {
                return params.optString(key);
            }
        }
        return defaultValue;
    }

    private void post(final ArrayList<String> divs, final ActivateRegion region, final ActivateType type) {
        final JSONObject body = new JSONObject();
        synchronized (this) {
            if (mServer == null) {
                log("not initialized, dropped " + divs);
                return;
            }
            try {
                body.put("app", mAppName);
                body.put("identifier", mIdentifier);
                // A token not yet set goes out as "".
                body.put("token", mToken == null ? "" : mToken);
                body.put("divs", new JSONArray(divs));
                if (region != null) {
                    body.put("region", region.name());
                    body.put("activate_type", type.name());
                }
            } catch (JSONException e) {
                return;
            }
        }
        // The region alone selects the endpoint: token requests go to /ezalter/token, all others
        // to /ezalter/diversion.
        final String url = mServer + (region != null ? "/ezalter/token" : "/ezalter/diversion");
        // The single-thread executor sends posts strictly one after another, so answers are merged
        // in the order the requests were made.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(JSON, body.toString())).build();
                try (Response response = mHttp.newCall(request).execute()) {
                    // A non-2xx answer or an empty body is only logged and leaves the assignments
                    // unchanged.
                    if (!response.isSuccessful() || response.body() == null) {
                        log(url + " answered " + response.code());
                        return;
                    }
                    onAnswer(new JSONObject(response.body().string()));
                } catch (IOException | JSONException | IllegalArgumentException e) {
                    log(url + " failed: " + e);
                }
            }
        });
    }

    /**
     * Synchronized so the query methods never see a half-merged map. An experiment without "div"
     * throws partway through: the entries merged before it stay in memory but are not saved.
     */
    private synchronized void onAnswer(JSONObject answer) throws JSONException {
        JSONArray experiments = answer.optJSONArray("experiments");
        if (experiments == null) {
            return;
        }
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject e = experiments.getJSONObject(i);
            // Each answered diversion replaces its old assignment; diversions missing from the
            // answer keep theirs.
            mAssignments.put(e.getString("div"), e);
        }
        // The whole map is rewritten on each answer, which is the form initialize reads back.
        JSONObject saved = new JSONObject();
        for (Map.Entry<String, JSONObject> entry : mAssignments.entrySet()) {
            saved.put(entry.getKey(), entry.getValue());
        }
        mSp.edit().putString(SP_ASSIGNMENTS, saved.toString()).apply();
        log("assignments " + getExperimentMark());
    }

    /**
     * Logs only after setDebugMode(true).
     */
    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
