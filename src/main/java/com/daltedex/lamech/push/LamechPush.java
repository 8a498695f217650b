/*
 * State lives in static maps and flags guarded by the class lock. Once start has run and the
 * switch is on, register gives each configured channel without an id one shared receiver. That
 * receiver hands messages to onPushMessage, which parses them and calls the listener for their
 * type. Listener calls and records happen outside the lock. turnOff unregisters and clears all
 * ids, so a later turnOn registers every channel again.
 */
package com.daltedex.lamech.push;

import com.daltedex.lamech.common.Lamech;
import com.daltedex.lamech.common.log.TLog;
import com.daltedex.lamech.common.platform.IPlatform;
import com.daltedex.lamech.standin.ThirdPartyPush;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Lamech push: registers the app on the vendor push channels it was given, hands each received
 * message to the listener of its data type, reports clicks and shows. The switch is kept in the
 * host's preference store (on by default).
 */
public class LamechPush {

    public enum Trigger { TIMELY, CREATE }

    private static final String KEY_TURNED_ON = "lamech_push_turned_on";
    private static final String RECORD_PATH = "path_lamech_push";
    private static final Gson sGson = new Gson();
    /**
     * Maps each channel to its appId and appKey. Setting a channel again replaces its pair, but a
     * channel that is already registered keeps its old registration.
     */
    private static final Map<Channel, String[]> sChannels = new EnumMap<>(Channel.class);
    /**
     * A channel present here counts as registered and is skipped by register. Only turnOff empties
     * this map.
     */
    private static final Map<Channel, String> sRegIds = new EnumMap<>(Channel.class);
    /**
     * Holds one listener per data type; registering a type again replaces its listener.
     */
    private static final Map<DataType, IPushDataListener> sListeners = new EnumMap<>(DataType.class);
    private static final ThirdPartyPush.Receiver sReceiver = new ThirdPartyPush.Receiver() {
        @Override
        public void onMessage(String channel, String payload) {
            onPushMessage(channel, payload);
        }
    };
    private static INotificationClickListener sClickListener;
    /**
     * Set only by start and never cleared. Before start, turnOn and onMainActivityResume store or
     * check the switch without registering anything.
     */
    private static boolean sStarted;

    public static synchronized void setThirdpartyPushInfo(Channel channel, String appId, String appKey) {
        sChannels.put(channel, new String[]{appId, appKey});
    }

    public static synchronized void registerTypesAndListener(DataType[] types, IPushDataListener listener) {
        for (DataType type : types) {
            sListeners.put(type, listener);
        }
    }

    public static synchronized void setNotificationClickListener(INotificationClickListener listener) {
        sClickListener = listener;
    }

    public static synchronized void start() {
        sStarted = true;
        if (isTurnedOn()) {
            register();
        }
    }

    /** The app has its token now: the channel registrations are bound to it. */
    public static void onActivateSuccess() {
        IPlatform platform = Lamech.getInstance().getPlatform();
        Map<String, Object> content = new HashMap<>();
        content.put("token", platform.getToken());
        content.put("user_id", platform.getUserId());
        synchronized (LamechPush.class) {
            // Read under the lock because register and turnOff change the map. It is recorded in
            // Map.toString form, as channel=id pairs in braces.
            content.put("reg_ids", sRegIds.toString());
        }
        platform.recordUsage(RECORD_PATH, "bind", content);
    }

    public static boolean isTurnedOn() {
        // Any value other than the exact string "false" counts as on, including a missing key.
        return !"false".equals(Lamech.getInstance().getPreference().get(KEY_TURNED_ON, "true"));
    }

    public static synchronized void turnOn() {
        Lamech.getInstance().getPreference().put(KEY_TURNED_ON, "true");
        // Before start the switch is only stored; start then does the registering.
        if (sStarted) {
            register();
        }
    }

    public static synchronized void turnOff() {
        Lamech.getInstance().getPreference().put(KEY_TURNED_ON, "false");
        // sStarted stays true after this, so a later turnOn registers every channel anew.
        for (String regId : sRegIds.values()) {
            ThirdPartyPush.unregister(regId);
        }
        sRegIds.clear();
    }

    /** The app's main screen is up: channels that are not registered yet are registered now. */
    public static synchronized void onMainActivityResume(String launcherClassName, String mainClassName) {
        TLog.i("main activity resumed: " + mainClassName + " (launcher " + launcherClassName + ")");
        // Since register skips channels that already hold an id, a repeated resume only registers
        // channels added since the last call.
        if (sStarted && isTurnedOn()) {
            register();
        }
    }

    /** Data of a clicked vendor notification (the message as it came). */
    public static void processThirdPartyClickData(String data) {
        Object[] message = parse(data);
        if (message == null) {
            return;
        }
        INotificationClickListener listener;
        // The listener is read under the lock and called outside it, so its callback runs without
        // holding the class lock.
        synchronized (LamechPush.class) {
            listener = sClickListener;
        }
        // With no click listener, the click is still recorded, with a null info.
        ActStatus.Info result = listener != null ? listener.onNotificationClick((PushAnalyzeInfo) message[0], (String) message[2]) : null;
        recordClick(ActStatus.CLICK, result, (PushAnalyzeInfo) message[0]);
    }

    public static void recordClick(ActStatus status, ActStatus.Info info, PushAnalyzeInfo pushInfo) {
        record("click", status.getContent(), info != null ? info.getContent() : null, pushInfo);
    }

    public static void recordShow(EdStatus status, EdStatus.Info info, PushAnalyzeInfo pushInfo) {
        record("show", status.getContent(), info != null ? info.getContent() : null, pushInfo);
    }

    /**
     * Callers hold the class lock, because start, turnOn and onMainActivityResume are all
     * synchronized. The channel is passed as its enum name, for example "MI_PUSH".
     */
    private static void register() {
        for (Map.Entry<Channel, String[]> e : sChannels.entrySet()) {
            if (sRegIds.containsKey(e.getKey())) {
                continue;
            }
            String regId = ThirdPartyPush.register(Lamech.getInstance().getContext(), e.getKey().name(),
                    e.getValue()[0], e.getValue()[1], sReceiver);
            sRegIds.put(e.getKey(), regId);
            TLog.i("registered " + e.getKey() + ": " + regId);
        }
    }

    private static void onPushMessage(String channel, String payload) {
        Object[] message = parse(payload);
        if (message == null) {
            return;
        }
        ((PushAnalyzeInfo) message[0]).setPushChannel(channel);
        IPushDataListener listener;
        synchronized (LamechPush.class) {
            listener = sListeners.get(message[1]);
        }
        if (listener == null) {
            TLog.w("no listener for " + message[1]);
            return;
        }
        listener.onDataReceived((DataType) message[1], (PushAnalyzeInfo) message[0], (String) message[2]);
    }

    /** {info, data type, data}, or null for a message that cannot be read. */
    private static Object[] parse(String payload) {
        try {
            PushAnalyzeInfo info = sGson.fromJson(payload, PushAnalyzeInfo.class);
            // dataType must equal an enum name exactly. An unknown or missing type, or a payload
            // that Gson reads as null, throws a RuntimeException here and the message is dropped.
            DataType type = DataType.valueOf(info.getDataType());
            // The payload is read a second time with org.json to get its "data" field, which is an
            // empty string when absent.
            return new Object[]{info, type, new JSONObject(payload).optString("data")};
        } catch (RuntimeException | JSONException e) {
            TLog.w("unreadable push message: " + e);
            return null;
        }
    }

    private static void record(String event, String status, String info, PushAnalyzeInfo pushInfo) {
        Map<String, Object> content = new HashMap<>();
        content.put("status", status);
        content.put("info", info);
        if (pushInfo != null) {
            content.put("push_id", pushInfo.getPushId());
            content.put("batch_id", pushInfo.getBatchId());
            content.put("data_type", pushInfo.getDataType());
            content.put("push_channel", pushInfo.getPushChannel());
            content.put("push_source", pushInfo.getPushSource());
            content.put("custom", pushInfo.getCustom());
        }
        Lamech.getInstance().getPlatform().recordUsage(RECORD_PATH, event, content);
    }
}
