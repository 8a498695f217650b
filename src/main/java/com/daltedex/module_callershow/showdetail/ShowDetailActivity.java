package com.daltedex.module_callershow.showdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

/**
 * The detail (preview) of a caller show, or of a wallpaper (type 69) or lock screen (type 70).
 */
public class ShowDetailActivity extends Activity {

    public static final String EXTRA_SHOW_ID = "show_id";
    public static final String EXTRA_CAT_ID = "cat_id";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TYPE = "type";
    private static final int TYPE_WALLPAPER = 69;
    private static final int TYPE_LOCK_SCREEN = 70;

    public static void start(Context context, int showId, int catId, int source) {
        start(context, showId, catId, source, 0);
    }

    public static void start(Context context, int showId, int catId, int source, int type) {
        Intent intent = new Intent(context, ShowDetailActivity.class);
        intent.putExtra(EXTRA_SHOW_ID, showId);
        intent.putExtra(EXTRA_CAT_ID, catId);
        intent.putExtra(EXTRA_SOURCE, source);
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
        title.setText(type == TYPE_WALLPAPER ? R.string.cs_detail_wallpaper
                : type == TYPE_LOCK_SCREEN ? R.string.cs_detail_lock_screen : R.string.cs_detail_show);
        setContentView(title);
    }
}
