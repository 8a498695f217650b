/*
 * Shows the accessibility-permission guide page, and its open button leads to the system's
 * accessibility settings. start launches the page from an activity. onCreate wires the button to
 * open the settings and close the guide.
 */
package com.daltedex.permission.accessibilitypermission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tool.matrix_magicring.R;

/**
 * Permission guide: asks the user to turn on the app's accessibility service and opens the
 * system's accessibility settings for it.
 */
public class AccessibilityPermissionProcessHaiLaiDianActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        // Started from an activity, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, AccessibilityPermissionProcessHaiLaiDianActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_permission_process);
        findViewById(R.id.accessibility_permission_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                // Closing the guide means returning from the settings leads back past it to the
                // page that started it.
                finish();
            }
        });
    }
}
