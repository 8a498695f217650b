package com.daltedex.dialer.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the AppCompat screens of the base library.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
