package android.app.wallpaper;

/**
 * Test support: Robolectric's WallpaperManager shadow names this SDK 36 type in a method signature,
 * and the SDK 35 jar the tests run on lacks it, so WallpaperManager could not load at all. The
 * type is only named, never used, on SDK 35.
 */
public final class WallpaperDescription {
}
