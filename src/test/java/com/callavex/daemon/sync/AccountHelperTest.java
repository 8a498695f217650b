/*
 * Robolectric tests of the daemon's account setup and of its file helpers. The first checks the
 * state the started application leaves: exactly one account of the daemon type that is syncable
 * and syncs automatically for the daemon authority. It has a single periodic sync and at least one
 * sync request. Creating the account again and resetting the periodic sync must then leave no
 * duplicate. The second writes a temporary file to check line reading and the absent-file case,
 * then calls the process helpers.
 */
package com.callavex.daemon.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.PeriodicSync;
import android.os.Bundle;

import com.callavex.daemon.core.utils.Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The daemon account the application keeps, with its periodic sync; the daemon's file helpers. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void theStartedApplicationHasTheDaemonAccountWithA15MinuteSync() {
        // Robolectric has already created the application, so the account work of its start has
        // run before any assertion here.
        Application app = RuntimeEnvironment.getApplication();
        String authority = AccountHelper.getAuthority(app);
        Account[] accounts = AccountManager.get(app).getAccountsByType(AccountHelper.getAccountType(app));

        assertEquals(1, accounts.length);
        assertEquals(AccountHelper.getAccountName(app), accounts[0].name);
        // ContentResolver reports 1 for syncable, 0 for not syncable and a negative value when
        // unknown.
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], authority));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], authority);
        assertEquals(1, syncs.size());
        // PeriodicSync.period is in seconds: 900 s is the 15 minutes of the test name.
        assertEquals(900L, syncs.get(0).period);
        assertTrue(ShadowContentResolver.getStatus(accounts[0], authority).syncRequests > 0);

        // a second start and a reset keep one account and one periodic sync
        AccountHelper.createAccount(app);
        AccountHelper.resetPeriodicSync(app);
        assertEquals(1, AccountManager.get(app).getAccountsByType(AccountHelper.getAccountType(app)).length);
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], authority).size());
    }

    @Test
    public void theDaemonFileHelpersReadLinesAndFindNoHiddenProcessFile() throws Exception {
        File maps = File.createTempFile("maps", ".txt");
        Files.write(maps.toPath(), "a.so\nb.so\n".getBytes(StandardCharsets.UTF_8));

        assertEquals(Arrays.asList("a.so", "b.so"), Utils.readFileByLines(maps.getAbsolutePath()));
        // A missing file gives null, not an empty list or an exception.
        assertNull(Utils.readFileByLines(maps.getAbsolutePath() + ".absent"));
        // the paths are hidden strings: no file is found, and neither helper fails
        assertNull(Utils.getProcessName());
        Utils.getCurrSOLoaded();
    }
}
