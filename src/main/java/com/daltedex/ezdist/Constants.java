/*
 * Names the keys, defaults and codes the upgrade code shares: preference keys read and written
 * through SPUtil, field names and paths for usage records, and dialog type codes. Each string is
 * resolved once, through StringResolver.resolve, when the class is initialized. The ints are
 * compile-time constants.
 */
package com.daltedex.ezdist;

import com.tool.matrix_magicring.StringResolver;

public final class Constants {

    public final static String API_HOST = StringResolver.resolve("");
    public final static int DEFAULT_FREQUENCY = 8;
    public final static String API_UPGRADE = StringResolver.resolve("");

    public final static String SP_NAME = StringResolver.resolve("");

    /**
     * usage log system id
     */
    public final static String USAGE_TYPE_EZUPGRADE = StringResolver.resolve("");

    /**
     * usage log top category
     */
    public final static String USAGE_PATH = StringResolver.resolve("");
    public final static String USAGE_PATH_EXCEPTION = StringResolver.resolve("");
    public final static String USAGE_PATH_ILLEGAL = StringResolver.resolve("");

    public final static String KEY_FREQUENCY = StringResolver.resolve("");
    public final static String KEY_LAST_REQUEST_TIME = StringResolver.resolve("");
    /**
     * AppVersionChecker counts an install only when this stored code is from 1 to the running code
     * minus 1 and the target code is above 0. It then stores the running code here on every check.
     */
    public final static String KEY_LAST_APP_VERSION_CODE = StringResolver.resolve("");
    public final static String KEY_TARGET_APP_VERSION_CODE = StringResolver.resolve("");
    public final static String KEY_SESSION_ID = StringResolver.resolve("");

    public final static String KEY_RULE_ID = StringResolver.resolve("");
    public final static int DEFAULT_RULE_ID = -1;
    public final static String KEY_RESPONSE_DIALOG_DATA = StringResolver.resolve("");
    public final static String KEY_DIALOG_DISPLAY_NUMBER_DATA = StringResolver.resolve("");
    public final static int DEFAULT_DISPLAY_NUMBER = 5;
    public final static String KEY_LAST_DIALOG_TYPE = StringResolver.resolve("");
    /**
     * The four dialog codes are distinct: DIALOG_TYPE_DEFAULT is -1, and the other three types are
     * 1, 2 and 3.
     */
    public final static int DIALOG_TYPE_DEFAULT = -1;
    public final static int DIALOG_TYPE_NORMAL = 1;
    public final static int DIALOG_TYPE_FORCE = 2;
    public final static int DIALOG_TYPE_FORCE_NATIVE = 3;
    public final static String KEY_BUNDLE_DIALOG_DATA = StringResolver.resolve("");

    /**
     * data usage
     */
    public final static String USAGE_SESSION_ID = StringResolver.resolve("");
    /**
     * These field names are keys of the map AppVersionChecker records for an installed upgrade,
     * together with USAGE_SESSION_ID.
     */
    public final static String USAGE_STAGE = StringResolver.resolve("");
    public final static String USAGE_DIALOG_TYPE = StringResolver.resolve("");
    public final static String USAGE_LAST_APP_V_CODE = StringResolver.resolve("");
    public final static String USAGE_LAST_FREQUENCY = StringResolver.resolve("");
    public final static String USAGE_RES_RULE_ID = StringResolver.resolve("");
    public final static String USAGE_FAILED_PERMISSIONS = StringResolver.resolve("");
    public final static String USAGE_IS_INITIALIZED = StringResolver.resolve("");
    public final static String USAGE_ACTIVITY_NAME = StringResolver.resolve("");
    public final static String USAGE_IS_DESTROYED = StringResolver.resolve("");
    public final static String USAGE_IS_FINISHING = StringResolver.resolve("");
    public final static String USAGE_CLASS_NAME = StringResolver.resolve("");
    public final static String USAGE_METHOD_NAME = StringResolver.resolve("");
    public final static String USAGE_EXCEPTION_MSG = StringResolver.resolve("");
    public final static String USAGE_ILLEGAL_MSG = StringResolver.resolve("");
    public final static String USAGE_TOKEN = StringResolver.resolve("");

    public final static String SEPARATOR_DISPLAY = StringResolver.resolve("");

    public final static int HOUR_2_SEC = 3600;
    /**
     * 3600 * 1000 = 3,600,000 fits in an int, but multiplying it by a count of hours above 596
     * passes Integer.MAX_VALUE (2,147,483,647), so longer spans need long arithmetic.
     */
    public final static int HOUR_2_MSEC = HOUR_2_SEC * 1000;
}
