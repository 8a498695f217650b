package com.daltedex.permission.checker;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through page the permission checker opens over the system settings; it closes at once.
 */
public class PermissionFakeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
