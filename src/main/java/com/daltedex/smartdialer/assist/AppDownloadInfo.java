/*
 * Holds one app download's details: ids, package and launch activity names, a bonus type, an
 * auto-open flag and extra JSON parameters, all set through the constructor. Its download
 * timestamp is set later through updateDownloadTS.
 */
package com.daltedex.smartdialer.assist;

import org.json.JSONObject;

public class AppDownloadInfo {

    /**
     * Values for bonus_type; its default of 0 equals BONUS_TYPE_NO_BONUS.
     */
    public static int BONUS_TYPE_NO_BONUS = 0;
    public static int BONUS_TYPE_AFTER_DOWNLOAD = 1;
    public static int BONUS_TYPE_AFTER_OPEN = 2;

    /**
     * Bonus result codes, declared as non-final statics.
     */
    public static int BONUS_SUCCEED = 0;
    public static int BONUS_PARTICIPATED = 1;
    public static int BONUS_FAILED = 2;
    public static int BONUS_EXPIRED     = 2;
    public static int BONUS_NOT_EXIST = 3;
    public static int BONUS_OVERLIMITE = 4;

    public String app_id;
    public String packageName; //包名
    public String defaultActivityName; //默认Activity名
    public String app_name;
    /**
     * Holds -1 until updateDownloadTS replaces it.
     */
    public Long downloadTimeStamp = Long.valueOf(-1);
    public int bonus_type = 0;
    public boolean auto_open = false;
    public JSONObject extraParams;

    public AppDownloadInfo(String app_id, String packageName, String defaultActivityName, String app_name, int bonusType, boolean auto_open, JSONObject extraParams) {
        this.app_id = app_id;
        this.packageName = packageName;
        this.defaultActivityName = defaultActivityName;
        this.app_name = app_name;
        this.bonus_type = bonusType;
        this.auto_open = auto_open;
        this.extraParams = extraParams;
    }

    public void updateDownloadTS(Long downloadTS) {
        downloadTimeStamp = downloadTS;
    }
}
