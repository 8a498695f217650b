package com.daltedex.module_callershow.mycallershow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

/**
 * The user's own (uploaded) caller shows.
 */
public class MyCallerShowActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCallerShowActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.cs_my_caller_show);
        setContentView(title);
    }
}
