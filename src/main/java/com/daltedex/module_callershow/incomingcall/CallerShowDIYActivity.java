package com.daltedex.module_callershow.incomingcall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

/**
 * Making one's own caller show: type 0 the answer button, 1 the answer gesture, 2 the avatar.
 */
public class CallerShowDIYActivity extends Activity {

    public static final String EXTRA_TYPE = "diy_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CallerShowDIYActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        TextView title = new TextView(this);
        title.setText(type == 0 ? R.string.cs_diy_button : type == 1 ? R.string.cs_diy_gesture : R.string.cs_diy_avatar);
        setContentView(title);
    }
}
