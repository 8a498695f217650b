package com.daltedex.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import com.tool.matrix_magicring.R;

/**
 * Guides the user to grant a permission the system refused (extra_permission_denial_type 1:
 * writing the call log): one button opens the app's settings page.
 */
public class PermissionDenyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(getIntent().getIntExtra("extra_permission_denial_type", 0) == 1
                ? R.string.insert_call_log_permission_denied : R.string.permission_denied);
        button.setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null)));
            finish();
        });
        setContentView(button);
    }
}
