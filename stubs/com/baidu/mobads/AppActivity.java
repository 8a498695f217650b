/*
 * Stand-in for the Baidu ad SDK's activity of this name (outside code): the app only recognises it
 * among the started activities.
 */
package com.baidu.mobads;

import android.app.Activity;

public class AppActivity extends Activity {
}
