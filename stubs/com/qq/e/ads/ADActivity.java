/*
 * Stand-in for the GDT (Tencent) ad SDK's activity of this name (outside code): the app only recognises it
 * among the started activities.
 */
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
