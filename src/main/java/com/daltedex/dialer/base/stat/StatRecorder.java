/*
 * Keeps usage records as rows of one SQLite table and sends the unsent ones as a single JSON batch
 * through the StatAssist given to initialize. The record methods turn the values into a JSON
 * string and insert a row with sent = 0 on the caller's thread. realTimeSend queues send() on the
 * background executor, which reads the unsent rows in _id order, builds the batch, and marks those
 * rows sent = 1 only when the assist returns true. initialize should come first, because the usage
 * name names both the database file and the batch.
 */
package com.daltedex.dialer.base.stat;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.business.bbase;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The usage-stat recorder. Every record is kept in a local database named after the usage name
 * given to {@link #initialize}; {@link #realTimeSend()} hands the records not yet sent to the
 * {@link StatAssist} and marks them sent once it has taken them.
 */
public class StatRecorder {

    private static final String TAG = "StatRecorder";
    private static final String TABLE = "records";

    private static String sUsageName;
    private static StatAssist sAssist;
    private static boolean sIsGoogleChannel;
    private static Store sStore;

    /**
     * Only stores the three values; no database is opened here. A later call with another usage
     * name makes the next store() open that name's database.
     */
    public static void initialize(String usageName, StatAssist assist, boolean isGoogleChannel) {
        sUsageName = usageName;
        sAssist = assist;
        sIsGoogleChannel = isGoogleChannel;
    }

    /**
     * Wraps one pair, so record("p", "event", "x") stores the value {"event":"x"}.
     */
    public static void record(String path, String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(key, value);
        record(path, values);
    }

    public static void record(String path, Map<String, Object> values) {
        recordWithType(sUsageName, path, values);
    }

    public static void recordEvent(String path, String event) {
        record(path, "event", event);
    }

    /**
     * The insert runs on the calling thread. The time is wall-clock milliseconds at the moment of
     * recording, not at the moment of sending.
     */
    public static void recordWithType(String type, String path, Map<String, Object> values) {
        String value = new JSONObject(values).toString();
        TLog.i(TAG, "record type=" + type + " path=" + path + " values=" + value);
        ContentValues row = new ContentValues();
        row.put("type", type);
        row.put("path", path);
        row.put("value", value);
        row.put("time", System.currentTimeMillis());
        row.put("sent", 0);
        store().getWritableDatabase().insert(TABLE, null, row);
    }

    /**
     * Sends the records not yet sent, on a background thread.
     */
    public static void realTimeSend() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, BackgroundExecutor.ThreadType.IO);
    }

    /**
     * Synchronized on the class, so two queued sends run one after the other: the second sees the
     * rows the first already marked and does not send them again.
     */
    private static synchronized void send() {
        SQLiteDatabase db = store().getWritableDatabase();
        List<Long> ids = new ArrayList<>();
        JSONArray records = new JSONArray();
        // Try-with-resources closes the cursor on every exit, including the early returns inside
        // it.
        try (Cursor c = db.query(TABLE, new String[]{"_id", "type", "path", "value", "time"},
                "sent = ?", new String[]{"0"}, null, null, "_id")) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
                JSONObject record = new JSONObject();
                record.put("type", c.getString(1));
                record.put("path", c.getString(2));
                // The stored string is parsed back, so each record's value is a nested JSON object
                // in the batch, not a quoted string.
                record.put("value", new JSONObject(c.getString(3)));
                record.put("time", c.getLong(4));
                records.put(record);
            }
            if (ids.isEmpty()) {
                return;
            }
            JSONObject batch = new JSONObject();
            batch.put("usage", sUsageName);
            batch.put("google_channel", sIsGoogleChannel);
            batch.put("records", records);
            // When the assist refuses, the rows keep sent = 0 and go out again with the next send,
            // together with any rows recorded meanwhile.
            if (!sAssist.send(batch)) {
                return;
            }
        } catch (JSONException e) {
            TLog.printStackTrace(e);
            return;
        }
        // Only the ids read above are marked, so rows inserted while the batch was being sent stay
        // unsent for the next call.
        ContentValues sent = new ContentValues();
        sent.put("sent", 1);
        for (Long id : ids) {
            db.update(TABLE, sent, "_id = ?", new String[]{String.valueOf(id)});
        }
    }

    private static synchronized Store store() {
        // Usage name "u" gives the file "u.db". Before initialize the name is null, which
        // SQLiteOpenHelper treats as an in-memory database; those rows are not carried over once a
        // file name is set.
        String name = sUsageName == null ? null : sUsageName + ".db";
        // A new store when the application or the usage name is another than the open one's.
        if (sStore == null || sStore.app != bbase.app() || !TextUtils.equals(sStore.getDatabaseName(), name)) {
            sStore = new Store(name);
        }
        return sStore;
    }

    private static class Store extends SQLiteOpenHelper {
        final Application app;

        Store(String name) {
            // Version 1 with an empty onUpgrade, so the table layout created in onCreate is the
            // only one.
            super(bbase.app(), name, null, 1);
            app = bbase.app();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, path TEXT,"
                    + " value TEXT, time INTEGER, sent INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
