package com.daltedex.smartdialer.permission;

/**
 * The app's access to the permission module, made once at start-up.
 */
public class PermissionWrapper {

    private static PermissionWrapper sInst;

    public static synchronized PermissionWrapper getInst() {
        if (sInst == null) {
            sInst = new PermissionWrapper();
        }
        return sInst;
    }
}
