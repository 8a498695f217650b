package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.daltedex.smartdialer.v6.TPDTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links: the manifest routes them to TransitActivity, which opens the screen the path names. */
@RunWith(RobolectricTestRunner.class)
public class TransitActivityTest {

    private static Intent follow(Intent link) {
        // Only create() runs: TransitActivity must decide and finish within onCreate, which the
        // isFinishing check confirms before the started intent is returned.
        TransitActivity transit = Robolectric.buildActivity(TransitActivity.class, link).create().get();
        assertTrue(transit.isFinishing());
        return shadowOf(transit).getNextStartedActivity();
    }

    @Test
    public void aDeepLinkOpensItsScreenWithTheQueryAsExtras() {
        // Query values arrive typed: "true" as a boolean and "2" as an int, and extra_slide is
        // read back under the key slide.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("magicring://transit/v6/TPDTabActivity?tab=me&badge=true&extra_slide=2"));
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        assertEquals(TransitActivity.class.getName(), pm.resolveActivity(link, 0).activityInfo.name);

        Intent screen = follow(link);

        // The path v6/TPDTabActivity is resolved against the package name, giving
        // com.tool.matrix_magicring.v6.TPDTabActivity. The package manager maps that alias to the
        // real TPDTabActivity through targetActivity.
        assertEquals("com.tool.matrix_magicring.v6.TPDTabActivity", screen.getComponent().getClassName());
        ResolveInfo target = pm.resolveActivity(screen, 0);
        assertEquals(TPDTabActivity.class.getName(), target.activityInfo.targetActivity);
        assertEquals("me", screen.getStringExtra("tab"));
        assertTrue(screen.getBooleanExtra("badge", false));
        assertEquals(2, screen.getIntExtra("slide", 0));
    }

    @Test
    public void noLinkOrAScreenNotExportedFallsBackToTheMainScreen() {
        // Registers an unexported activity in the package, so the second link names a screen that
        // exists but must not be opened from a link.
        ActivityInfo hidden = new ActivityInfo();
        hidden.packageName = RuntimeEnvironment.getApplication().getPackageName();
        hidden.name = hidden.packageName + ".Hidden";
        hidden.exported = false;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(hidden);

        Intent plain = follow(new Intent(Intent.ACTION_VIEW));
        Intent notExported = follow(new Intent(Intent.ACTION_VIEW, Uri.parse("magicring://transit/Hidden?tab=me")));

        assertEquals(TPDTabActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(TPDTabActivity.class.getName(), notExported.getComponent().getClassName());
        // The fallback intent carries none of the link's query.
        assertFalse(notExported.hasExtra("tab"));
    }

    @Test
    public void aParameterWithoutValueOrWithAnEqualsSignInItsValueIsPassedWhole() {
        // "tab" has no "=" and becomes an empty string. "q=a=b" is split at its first "=" only, so
        // q gets "a=b".
        Intent screen = follow(new Intent(Intent.ACTION_VIEW, Uri.parse("magicring://transit/v6/TPDTabActivity?tab&q=a=b")));

        assertEquals("com.tool.matrix_magicring.v6.TPDTabActivity", screen.getComponent().getClassName());
        assertEquals("", screen.getStringExtra("tab"));
        assertEquals("a=b", screen.getStringExtra("q"));
    }
}
