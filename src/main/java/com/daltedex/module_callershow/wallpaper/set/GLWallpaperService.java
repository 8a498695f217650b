package com.daltedex.module_callershow.wallpaper.set;

import android.service.wallpaper.WallpaperService;

/**
 * The caller-show module's own live wallpaper. The launch wallpaper counts it as set as well;
 * its engine draws nothing of its own.
 */
public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
