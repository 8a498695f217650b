package com.daltedex.smartdialer;

/**
 * Base of the app's own screens: TPBaseAppCompatActivity's page-time stat, status bar, eden
 * active events and Glide release.
 */
public class TPBaseActivity extends TPBaseAppCompatActivity {
}
