package com.daltedex.smartdialer.utils.debug;

import android.os.AsyncTask;

/**
 * The app's AsyncTask. {@link #init()} loads AsyncTask on the main thread, so that its handler is
 * bound to the main looper before a task is run from another thread.
 */
public abstract class TAsyncTask extends AsyncTask<Object, Object, Object> {

    public static void init() {
        try {
            Class.forName(AsyncTask.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }
}
