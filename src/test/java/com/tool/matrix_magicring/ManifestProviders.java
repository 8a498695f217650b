/*
 * Creates, through Robolectric, each content provider that the app's package declares, so they
 * exist before an activity queries them; AppLauncher calls installAll before it builds its
 * activity.
 */
package com.tool.matrix_magicring;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Robolectric does not create the manifest's ContentProviders at start-up as a device does: this does. */
public final class ManifestProviders {
    private ManifestProviders() {}

    @SuppressWarnings("unchecked")
    public static void installAll() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // providers is null when the manifest declares none.
        if (pi.providers == null) return;
        for (ProviderInfo p : pi.providers) {
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(p.name);
            // create(p) gives the provider its declared info, including its authority.
            Robolectric.buildContentProvider(cls).create(p);
        }
    }
}
