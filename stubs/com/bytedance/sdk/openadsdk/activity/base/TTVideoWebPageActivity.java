/*
 * Stand-in for the Pangle (ByteDance) ad SDK's activity of this name (outside code): the app only recognises it
 * among the started activities.
 */
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTVideoWebPageActivity extends Activity {
}
