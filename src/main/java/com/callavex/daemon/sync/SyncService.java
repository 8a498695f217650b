/*
 * Hosts the sync adapter: onCreate builds it once on the application context, onBind hands its
 * binder to the sync framework, and each sync run only calls AccountHelper.noop.
 */
package com.callavex.daemon.sync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The sync adapter of the daemon account. A sync only brings the app's process up; it moves no
 * data.
 */
public class SyncService extends Service {
    private SyncAdapter mSyncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        mSyncAdapter = new SyncAdapter(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSyncAdapter.getSyncAdapterBinder();
    }

    static class SyncAdapter extends AbstractThreadedSyncAdapter {
        SyncAdapter(Context context) {
            // The second argument is autoInitialize: a sync request flagged for initialization is
            // handled by the base class, which marks the account syncable, instead of reaching
            // onPerformSync.
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                                  SyncResult syncResult) {
            // All arguments are ignored and syncResult is left untouched.
            AccountHelper.noop(getContext());
        }
    }
}
