/*
 * Holds one process-wide copy of the permission guide's settings. The host app fills it by
 * chaining setters on getInstance(). Each setter overwrites its field and returns the same object.
 */
package com.daltedex.permission.handler;

import com.daltedex.permission.handler.interfaces.IConfigHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the permission guide's configuration as the host app sets it.
 */
public class ConfigHandler implements IConfigHandler {

    /**
     * Built eagerly, so every caller of getInstance gets this same object.
     */
    private static final ConfigHandler INSTANCE = new ConfigHandler();

    private String mAppName;
    private String mShortCutName;
    private int mIconResId;
    private boolean mIsReset;
    private boolean mShowConfirmPage;
    private String mServiceLabel;
    private String mQuitDialogContent;
    private IEzCallback mEzCallback;
    /**
     * final: the list object never changes, only its contents.
     */
    private final List<String> mPermissionList = new ArrayList<>();

    public static ConfigHandler getInstance() {
        return INSTANCE;
    }

    public ConfigHandler setAppName(String appName) {
        mAppName = appName;
        return this;
    }

    public ConfigHandler setInstallShortCutDisplayName(String name) {
        mShortCutName = name;
        return this;
    }

    public ConfigHandler setIconResId(int iconResId) {
        mIconResId = iconResId;
        return this;
    }

    public ConfigHandler setIsReset(boolean isReset) {
        mIsReset = isReset;
        return this;
    }

    public ConfigHandler setIsShowConfirmPage(boolean show) {
        mShowConfirmPage = show;
        return this;
    }

    public ConfigHandler setServiceLabel(String label) {
        mServiceLabel = label;
        return this;
    }

    public ConfigHandler setQuitDialogContent(String content) {
        mQuitDialogContent = content;
        return this;
    }

    public ConfigHandler setEZCallback(IEzCallback callback) {
        mEzCallback = callback;
        return this;
    }

    /**
     * The list is replaced, not added to. Duplicates are kept in the order given, and calling with
     * no arguments leaves it empty.
     */
    public ConfigHandler setPermissionList(String... permissions) {
        mPermissionList.clear();
        mPermissionList.addAll(Arrays.asList(permissions));
        return this;
    }
}
