package com.daltedex.smartdialer;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.daltedex.smartdialer.startup.UserPrivacyManager;
import com.daltedex.smartdialer.v6.TPDStartupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app's start and consent in a test. The privacy manager and the receiver hub are process-wide
 * singletons, while each test has an application of its own.
 */
public final class AppTestEnv {

    /** Drops the privacy events of earlier tests' applications and runs this application's onCreate again. */
    public static void restartApplication() {
        ReflectionHelpers.<List<?>>getField(UserPrivacyManager.getInstance(), "mPending").clear();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The start, then the user's consent as the launcher hands it on. */
    public static void consent() {
        Application app = RuntimeEnvironment.getApplication();
        restartApplication();
        UserPrivacyManager.getInstance().onUserAccepted(app);
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher and taps the consent dialog's button. */
    public static TPDStartupActivity startAndAnswer(int button) {
        TPDStartupActivity launcher = Robolectric.buildActivity(TPDStartupActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** The hub keeps the application it was set up with; the next test's application sets it up again. */
    public static void forgetHubApplication() {
        ReflectionHelpers.setField(AndroidOHandler.getInst(), "mAppContext", null);
        ReflectionHelpers.setField(AndroidOHandler.getInst(), "mTServiceBound", false);
    }
}
