/*
 * Stand-in for the click and touch hooks of an outside analytics SDK (AppLog), under the name the
 * code calls. The hooks record nothing.
 */
package com.bytedance.applog.b;

import android.view.MotionEvent;
import android.view.View;

public final class a_2 {
    private a_2() {
    }

    public static void a(View view) {
    }

    public static void a(MotionEvent event) {
    }
}
