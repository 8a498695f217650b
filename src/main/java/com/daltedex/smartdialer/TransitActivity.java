/*
 * Routes an incoming Uri to an activity inside this app: onCreate takes the Uri from the launching
 * intent, startIntent turns its path into a class name and copies its query parameters into
 * extras, and startTStartup is the fallback for a missing intent or Uri, a target that doesn't
 * resolve or isn't exported, or any exception. Both outcomes call finish(), so this activity only
 * relays.
 */
package com.daltedex.smartdialer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.applog.b.a_2;
import com.daltedex.smartdialer.utils.IntentUtil;

/**
 * 根据Uri的路径跳转到本应用中对应的Activity，查询参数作为Intent的extra传入。
 * 只打开对外公开(exported)的Activity；没有Uri、目标未公开或跳转失败时打开TStartup。
 */
public class TransitActivity extends Activity {
    private void startIntent(Uri uri) {
        String path = uri.getPath();

        Intent intent = new Intent();
        String pkgName = getPackageName();
        // Slashes become dots after the package name, e.g. path "/ui/Main" gives
        // "com.daltedex.smartdialer.ui.Main"; a null path throws here and is caught in onCreate.
        intent.setClassName(pkgName, String.format("%s%s", pkgName, path.replace("/", ".")));

        String query = uri.getQuery();
        if (!TextUtils.isEmpty(query)) {
            // parseInt throws NumberFormatException on a null or non-numeric value, so "slide" is
            // set only when extra_slide is an integer.
            String slide = uri.getQueryParameter("extra_slide");
            try {
                intent.putExtra("slide", Integer.parseInt(slide));
            } catch (NumberFormatException ignore) {
            }
        }

        if (!TextUtils.isEmpty(query)) {
            String[] queryArray = query.split("&");
            for (String param : queryArray) { // 循环取出参数
                // Limit 2 keeps any later "=" in the value: "a=b=c" gives key "a", value "b=c",
                // and "flag" alone gives "".
                String[] keyValue = param.split("=", 2);
                String key = keyValue[0];
                String value = keyValue.length > 1 ? keyValue[1] : "";
                if ("true".equals(value)) {
                    intent.putExtra(key, true);
                } else if ("false".equals(value)) {
                    intent.putExtra(key, false);
                } else {
                    intent.putExtra(key, value);
                }
            }
        }

        // Resolving first means only exported targets are started; anything else goes to TStartup.
        ActivityInfo target = intent.resolveActivityInfo(getPackageManager(), 0);
        if (target == null || !target.exported) {
            startTStartup();
            return;
        }
        startActivity(intent);
        finish();
    }

    private void startTStartup() {
        Intent startupIntent = IntentUtil.getStartupIntentClearTop(this, getIntent());
        startActivity(startupIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            startTStartup();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            startTStartup();
            return;
        }

        // Catches any exception from startIntent, such as a null path, and falls back to TStartup.
        try {
            startIntent(uri);
        } catch (Exception ignore) {
            startTStartup();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        a_2.a(ev);
        return super.dispatchTouchEvent(ev);
    }
}
