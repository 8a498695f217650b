/*
 * Builds the settings screen in code: a vertical layout with a function bar (back button and
 * title) above a SettingsCommonPage driven by a SettingsMainConfig. The activity forwards resume,
 * back and activity results to that config.
 */
package com.daltedex.smartdialer.settingspage;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartdialer.TPBaseActivity;
import com.daltedex.smartdialer.assist.slideframework.FuncBarSecondaryView;
import com.tool.matrix_magicring.R;

/**
 * The settings screen: a title bar over the main settings page, whose config gets the
 * screen's events.
 */
public class SettingsCommonActivity extends TPBaseActivity {

    private ICustomConfig mConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must exist before the page, because the page constructor reads the config's
        // xml resource id.
        mConfig = new SettingsMainConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FuncBarSecondaryView funcBar = new FuncBarSecondaryView(this);
        // The bar's back button goes through onBackPressed, so the config can consume it too.
        funcBar.findViewById(R.id.funcbar_back).setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        title.setText("设置");
        funcBar.addView(title);
        root.addView(funcBar);
        SettingsCommonPage page = new SettingsCommonPage(this, mConfig);
        root.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
        // Runs after setContentView, so the page's xml rows already exist and the config can look
        // up cells or add views.
        mConfig.runCustomConfig(page, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mConfig.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is offered to the config first; the default handling, which finishes the screen,
        // runs only when the config returns false.
        if (!mConfig.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mConfig.onActivityResult(requestCode, resultCode, data);
    }
}
