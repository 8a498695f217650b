/*
 * Exercises EzUpgradeClient in the order an app uses it: init with a version and a statistics
 * callback, then setToken, checkUpgrade with a listener, and destroy. Each test resets the static
 * isInitialized flag and FileProvider's root cache by reflection, so init runs again on this
 * test's application. Time moves only through the Robolectric main looper. checkUpgrade sends its
 * request after a timer, but first shows a dialog kept in SPUtil when its version code is above
 * the app's: 1030 against 1027 is shown, while 1027 is dropped. Results are read from the
 * listener, the fragment manager, started services and DEBUG log lines.
 */
package com.daltedex.ezdist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.daltedex.ezdist.model.AppVersionInfo;
import com.daltedex.ezdist.model.UpgradeDataBean;
import com.daltedex.ezdist.util.SPUtil;
import com.daltedex.ezdist.util.UtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The upgrade client as TPApplication and TPDTabActivity drive it (the server host is a hidden string). */
@RunWith(RobolectricTestRunner.class)
public class EzUpgradeClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the params of each statistic the client reports through the init callback.
     */
    private final List<Object> records = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Holds one entry per showDialog call, the force flag it was called with.
     */
    private final List<Boolean> shown = new ArrayList<>();
    /**
     * The client gets the activity from this listener, and that activity's fragment manager is
     * where the upgrade dialog lands.
     */
    private final OnEzUpgradeListener listener = new OnEzUpgradeListener() {
        public FragmentActivity activity() { return activity; }
        public void showDialog(boolean force) { shown.add(force); }
        public void onDialogDismiss() { }
    };

    @Before
    public void initClient() throws Exception {
        java.lang.reflect.Field f = EzUpgradeClient.class.getDeclaredField("isInitialized");
        f.setAccessible(true);
        f.setBoolean(null, false);   // a new process: the object is fresh
        clearFileProviderRoots();
        // Debug mode is switched on before init. Every outcome check on the request reads DEBUG
        // log lines.
        EzUpgradeClient.INSTANCE.setDebugMode(true);
        EzUpgradeClient.INSTANCE.init(app, new AppVersionInfo(1027, "MagicRing"),
                (category, action, params) -> records.add(params));
        // The activity is built after init and fully set up, so the listener always hands out a
        // resumed FragmentActivity.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void initKeepsVersionAndTokenMayBeNull() {
        // init stored the version code it was given, 1027, in SPUtil.
        assertEquals(1027, SPUtil.Companion.getInstance().getInt(Constants.KEY_LAST_APP_VERSION_CODE));
        EzUpgradeClient.INSTANCE.setToken("token-1");
        assertEquals("token-1", EzUpgradeClient.INSTANCE.getMToken());
        EzUpgradeClient.INSTANCE.setToken(null);   // AccountUtil.getAuthToken() before any login: kept as it was
        assertEquals("token-1", EzUpgradeClient.INSTANCE.getMToken());
        assertFalse(records.isEmpty());
    }

    @Test
    public void checkRequestsAfterTimerAndEndsAtHiddenHost() {
        EzUpgradeClient.INSTANCE.setToken("token-1");
        EzUpgradeClient.INSTANCE.checkUpgrade(listener);
        // Nothing is attempted straight away. The request is made only after the looper clock has
        // moved one second.
        assertFalse(logged("request not sent"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // the request URL is Constants.API_HOST + API_UPGRADE, both hidden: OkHttp refuses it
        assertTrue(logged("request not sent: java.lang.IllegalArgumentException"));
        // The request fails before any answer arrives, so no dialog is asked for.
        assertTrue(shown.isEmpty());
    }

    @Test
    public void destroyStopsTheTimer() {
        EzUpgradeClient.INSTANCE.setToken("token-1");
        EzUpgradeClient.INSTANCE.checkUpgrade(listener);
        // destroy comes before the timer fires. Two seconds of looper time then pass without any
        // request attempt being logged.
        EzUpgradeClient.INSTANCE.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(logged("request not sent"));
    }

    @Test
    public void keptForceDialogIsShownAndDownloadsThenInstalls() throws Exception {
        EzUpgradeClient.INSTANCE.setToken("token-1");
        // This is port 9 on localhost. The URL is only checked for being handed on to the download
        // service unchanged.
        String url = "http://127.0.0.1:9/magicring.apk";
        // Version code 1030 is above the app's 1027, and the type is force, so the kept dialog is
        // shown with force true. It cannot be cancelled and has no close icon.
        UpgradeDataBean bean = new UpgradeDataBean("MagicRing", url, 1030, "1.0.3.0", "new", 3, 5,
                Constants.DIALOG_TYPE_FORCE);
        SPUtil.Companion.getInstance().putString(Constants.KEY_RESPONSE_DIALOG_DATA, UtilsKt.gson().toJson(bean));
        EzUpgradeClient.INSTANCE.checkUpgrade(listener);
        // idle runs the work that is due without moving the clock, so the one-second timer does
        // not fire. The dialog comes from the kept data alone.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), shown);
        UpgradeDialogFragment fragment = (UpgradeDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertFalse(fragment.isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_upgrade_close).getVisibility());
        dialog.findViewById(R.id.but_upgrade).performClick();

        // The first click starts UpgradeService with the bean's URL under KEY_URL.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        assertEquals(url, download.getStringExtra(UpgradeService.KEY_URL));
        ServiceController<UpgradeService> service = Robolectric.buildService(UpgradeService.class, download)
                .create().startCommand(0, 1);
        // DownloadManager is looked up under a hidden service name: the download ends there
        assertTrue(logged("NullPointerException"));
        service.destroy();   // no receiver was registered

        // The install step points to this file: a file named after the bean's app name, in the
        // downloads directory under the app's external files directory.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MagicRing");
        assertTrue(apk.createNewFile());
        Button button = dialog.findViewById(R.id.but_upgrade);
        assertFalse(button.isEnabled());   // forced: the dialog stays, its button off while downloading
        UpgradeDialogHandler.INSTANCE.downloadSuccessful();   // as UpgradeService does once the download is done
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.install_button_title), button.getText().toString());
        button.performClick();
        // The second click starts UpgradeService again. This run takes the install path and starts
        // an activity for the APK.
        UpgradeService installer = Robolectric.buildService(UpgradeService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 2).get();
        Intent install = shadowOf(installer).getNextStartedActivity();
        // The data URI comes from FileProvider, with the app's package name as its authority and
        // read permission granted to the receiving activity.
        assertEquals(app.getPackageName(), install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/MagicRing"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void staleKeptDialogIsDroppedAndTheTimerRuns() {
        // Version code 1027 is not above the app's 1027. The kept data is therefore dropped, no
        // fragment is added, and the timer goes on to try the request.
        UpgradeDataBean bean = new UpgradeDataBean("MagicRing", "http://127.0.0.1:9/a.apk", 1027, "1.0.2.7", "", 3, 5,
                Constants.DIALOG_TYPE_FORCE);
        EzUpgradeClient.INSTANCE.setToken("token-1");
        SPUtil.Companion.getInstance().putString(Constants.KEY_RESPONSE_DIALOG_DATA, UtilsKt.gson().toJson(bean));
        EzUpgradeClient.INSTANCE.checkUpgrade(listener);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(shown.isEmpty());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(logged("request not sent"));
    }

    /** FileProvider keeps the roots it found (under the last test's files dir) in a static cache. */
    public static void clearFileProviderRoots() throws Exception {
        // sCache is a private static map in androidx FileProvider, so it is read by reflection and
        // emptied.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Looks only at DEBUG entries among Robolectric's captured logs and matches by substring, so
     * part of a message, such as an exception class name, is enough.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.DEBUG && item.msg.contains(text)) return true;
        }
        return false;
    }
}
