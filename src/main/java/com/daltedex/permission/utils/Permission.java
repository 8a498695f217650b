/*
 * Gives each kind of permission the guide handles a fixed string key.
 */
package com.daltedex.permission.utils;

/**
 * The permissions the permission guide can lead the user to.
 */
public class Permission {
    /**
     * The keys are plain strings, so they compare with equals and can be passed to
     * ConfigHandler.setPermissionList.
     */
    public static final String TOAST = "toast";
    public static final String AUTO_BOOT = "auto_boot";
    public static final String CALL_RINGTONE = "call_ringtone";
    public static final String LOCK_SCREEN_SHOW = "lock_screen_show";
    public static final String BACKGROUND_SHOW = "background_show";
    public static final String BACKGROUND_PROTECT = "background_protect";
    public static final String CALL_PHONE = "call_phone";
    public static final String BACKGROUND_FROZEN = "background_frozen";
    public static final String DONT_OPTIMIZE_POWER = "dont_optimize_power";
    public static final String DIAL_NOTI = "dial_noti";
    public static final String ALLOW_NOTI = "allow_noti";
    public static final String SYSTEM_DIALING = "system_dialing";
}
