/*
 * Drives the launch live wallpaper's engine by hand against a surface whose canvas paints into a
 * bitmap, then reads the centre pixel to see which image was drawn: the preset before the
 * component is chosen, the still wallpaper after, and a newer still image after an update command.
 * A second test fakes a last update 31 minutes ago, opens an activity and looks for a launch
 * wallpaper service start carrying the update action.
 */
package com.daltedex.smartdialer.launchwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.daltedex.smartdialer.AppTestEnv;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.assist.BrowserActivity;
import com.daltedex.smartdialer.startup.UserPrivacyManager;
import com.daltedex.smartdialer.utils.DimenUtil;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

/** The launch live wallpaper: its engine draws; a return after a long absence has it reload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLiveWallpaperManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchWallpaperServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WallpaperManager wallpapers = WallpaperManager.getInstance(app);

    /** The hub is a process-wide singleton: later tests' applications did not register with it. */
    @After
    public void forgetTheHubsApplication() {
        AppTestEnv.forgetHubApplication();
    }

    /**
     * Field initialisers run in textual order, so app is already set when the real screen size is
     * read; every bitmap here has that size, so the centre pixel (width / 2, height / 2) always
     * lies inside the drawn image.
     */
    private final int width = DimenUtil.getRealScreenWidth(app);
    private final int height = DimenUtil.getRealScreenHeight(app);

    private void setWallpaper(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        wallpapers.setBitmap(bitmap);
    }

    private void chooseTheLaunchWallpaper() throws Exception {
        // The live choice goes through setWallpaperComponent, which asks for this permission.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ((ShadowLiveWallpaperManager) Shadow.extract(wallpapers)).choose(new ComponentName(app, LaunchWallpaperService.class));
    }

    @Test
    public void theEngineDrawsThePresetUntilChosenThenTheWallpaperAndReloadsItOnUpdate() throws Exception {
        setWallpaper(Color.RED);
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Only lockCanvas answers, with a canvas over screen; every other surface call returns
        // null, so whatever the engine draws lands in that bitmap.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(screen) : null);
        ServiceController<LaunchWallpaperService> controller = Robolectric.buildService(LaunchWallpaperService.class).create();
        WallpaperService.Engine engine = controller.get().onCreateEngine();
        engine.onCreate(holder);

        engine.onSurfaceCreated(holder);
        assertFalse(LaunchWallpaperService.isWallPaperSetted(app));
        assertEquals(Color.rgb(0x42, 0x51, 0xb5), screen.getPixel(width / 2, height / 2)); // cv_launch_wp_img

        chooseTheLaunchWallpaper();
        // A surface change makes the engine draw again; with the component now chosen it draws the
        // still image the shadow's getDrawable returns, red.
        engine.onSurfaceChanged(holder, 0, width, height);
        assertTrue(LaunchWallpaperService.isWallPaperSetted(app));
        assertEquals(Color.RED, screen.getPixel(width / 2, height / 2));

        setWallpaper(Color.GREEN); // a still image replaces the live wallpaper: chosen again
        chooseTheLaunchWallpaper();
        // The update command reaches the same service instance the engine came from; green on the
        // next draw shows the engine reloaded the image instead of keeping red.
        controller.withIntent(new Intent(LaunchWallpaperService.UPDATE_TARGET_RESOURCE)).startCommand(0, 1);
        engine.onSurfaceChanged(holder, 0, width, height);
        assertEquals(Color.GREEN, screen.getPixel(width / 2, height / 2));
    }

    @Test
    public void aReturnAfterHalfAnHourStartsTheWallpaperUpdate() throws Exception {
        AppTestEnv.restartApplication();
        UserPrivacyManager.getInstance().onUserAccepted(app);
        // 31 minutes back, one minute past the half hour in the test's name.
        PrefUtil.setKey("last_target_pp_update", System.currentTimeMillis() - 31 * 60 * 1000L);

        Robolectric.buildActivity(BrowserActivity.class).setup();
        ShadowLooper.idleMainLooper();

        Intent update = null;
        // Drains every started service and keeps the last one aimed at LaunchWallpaperService; if
        // none was started, update stays null and the assertion below throws.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (LaunchWallpaperService.class.getName().equals(i.getComponent().getClassName())) {
                update = i;
            }
        }
        assertEquals(LaunchWallpaperService.UPDATE_TARGET_RESOURCE, update.getAction());
    }
}
