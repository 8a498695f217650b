package com.daltedex.smartdialer.launchwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Test support: Robolectric's WallpaperManager has no getDrawable (it answers null, where a device
 * answers the still image, also behind a live wallpaper); here it answers the last bitmap set.
 * {@link #choose} picks a live wallpaper, as the system chooser does.
 */
@Implements(WallpaperManager.class)
public class ShadowLiveWallpaperManager extends ShadowWallpaperManager {

    private Bitmap mImage;

    @Implementation
    @Override
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        mImage = bitmap;
        return super.setBitmap(bitmap, visibleCropHint, allowBackup, which);
    }

    @Implementation
    public Drawable getDrawable() {
        return mImage == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), mImage);
    }

    public void choose(ComponentName liveWallpaper) throws Exception {
        setWallpaperComponent(liveWallpaper);
    }
}
