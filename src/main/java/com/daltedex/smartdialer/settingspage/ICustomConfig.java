package com.daltedex.smartdialer.settingspage;

import android.app.Activity;
import android.content.Intent;

/**
 * What a settings page adds to the common settings screen: its page description, the extra
 * views it builds, and its answers to the screen's events.
 */
public interface ICustomConfig {

    void runCustomConfig(SettingsCommonPage page, Activity activity);

    /**
     * True when the page keeps the new value of this setting out of the preferences itself.
     */
    boolean getShouldInterceptStateChange(String key);

    /**
     * The xml resource describing the page's cells.
     */
    int getPageResourceId();

    /**
     * A cell was set to a new value by the user, before it is stored.
     */
    void onClickChange(String key, Object newValue);

    /**
     * A setting's new value has been stored.
     */
    void onSettingsChange(String key);

    /**
     * True when back is consumed by the page.
     */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();
}
