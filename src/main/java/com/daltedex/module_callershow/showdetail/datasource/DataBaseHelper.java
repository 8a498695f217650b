/*
 * Opens the caller-show database "callershow.db" at version 1 through one shared helper, using the
 * context from ModelManager. onCreate builds the caller_show_meta_info table the first time the
 * database is opened. getCallerShowDefault then reads the row flagged as the default.
 */
package com.daltedex.module_callershow.showdetail.datasource;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.smartdialer.model.ModelManager;

/**
 * The caller shows kept on the device (table caller_show_meta_info); one of them may be the
 * default, the one shown for every caller.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Set lazily by getInstance; never cleared.
     */
    private static DataBaseHelper sInstance;

    private DataBaseHelper() {
        super(ModelManager.getContext(), "callershow.db", null, 1);
    }

    /**
     * The lock keeps two first calls from building two helpers, so every caller shares one helper
     * and one connection.
     */
    public static synchronized DataBaseHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DataBaseHelper();
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows inserted without is_default get 0, so a new show is not the default.
        db.execSQL("CREATE TABLE caller_show_meta_info (show_id INTEGER PRIMARY KEY, cat_id INTEGER,"
                + " is_default INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** null when no show is the default. */
    public CallerShowMetaInfo getCallerShowDefault() {
        // The limit "1" returns at most one row, so if several rows hold is_default 1, only one is
        // returned, and without an order which one is not fixed. Column indexes 0 and 1 below
        // follow the projection's order.
        try (Cursor c = getReadableDatabase().query("caller_show_meta_info", new String[]{"show_id", "cat_id"},
                "is_default = ?", new String[]{"1"}, null, null, null, "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            CallerShowMetaInfo info = new CallerShowMetaInfo();
            info.showId = c.getInt(0);
            info.catId = c.getInt(1);
            return info;
        }
    }
}
