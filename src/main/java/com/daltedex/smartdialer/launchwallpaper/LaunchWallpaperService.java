/*
 * Live wallpaper service whose engine draws one still bitmap. It shows the system wallpaper image
 * when this service is the active wallpaper, and a bundled preview image (with a vivo variant)
 * otherwise. Static helpers check whether this service or GLWallpaperService is active, and open
 * the system live-wallpaper page with this service preselected. sSettingPageExist links opening
 * that page to a single success event recorded later by the engine. An intent with the
 * UPDATE_TARGET_RESOURCE action makes the current engine reload and redraw its target image. The
 * engine loads both bitmaps in onCreate, keeps the surface holder from onSurfaceCreated, redraws
 * on surface create and change, and recycles its bitmaps in onDestroy.
 */
package com.daltedex.smartdialer.launchwallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.CoinsStatRecorder;
import com.daltedex.module_callershow.net.ActivateCallBackHelper;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.wallpaper.set.GLWallpaperService;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.utils.DimenUtil;
import com.tool.matrix_magicring.R;

public class LaunchWallpaperService extends WallpaperService {
	private static final String TAG = "LaunchWallpaperService";
	/**
	 * onCreateEngine overwrites this each time, so update intents reach only the most recently
	 * created engine.
	 */
	private Engine mCurEngine;
	public static final String UPDATE_TARGET_RESOURCE = "com.daltedex.action.update";
	/**
	 * Set when the settings page opens and cleared once the success event is recorded, so each
	 * page opening records bizhi_set_suc at most once.
	 */
	public static boolean sSettingPageExist = false;

	/**
	 * Counts either wallpaper service as set, and sends the "wallpaper" event on every call that
	 * returns true.
	 */
	public static boolean isWallPaperSetted(Context context){
		WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
		if (info != null && ((TextUtils.equals(info.getServiceName(),LaunchWallpaperService.class.getName())) || TextUtils.equals(info.getServiceName(),GLWallpaperService.class.getName()))){
			ActivateCallBackHelper.sendEvent("wallpaper");
			return true;
		}
		return false;
	}
	@Override
	public Engine onCreateEngine() {
		mCurEngine = new ImageWallpaperEngine();
		return mCurEngine;
	}

	public static void startSetWallpaperPage(Context context){
		try {
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(TPApplication.getAppContext(), LaunchWallpaperService.class));
			// The new-task flag lets callers pass a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			// The flag is set only after startActivity returns; if launching throws, control jumps
			// to the catch and the flag stays unchanged.
			sSettingPageExist = true;
			CoinsStatRecorder.recordEvent("path_bizhi_set", "bizhi_set", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null){
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action) && UPDATE_TARGET_RESOURCE.equals(action)){
				if (mCurEngine != null && mCurEngine instanceof ImageWallpaperEngine){
					((ImageWallpaperEngine) mCurEngine).updateTarget();
				}
			}
		}
		// Update intents fall through to the default handling too, so the service's start
		// behaviour stays the one its superclass decides.
		return super.onStartCommand(intent, flags, startId);
	}

	class ImageWallpaperEngine extends Engine {
		/**
		 * Not a separate scaled copy: drawPicture points it at targetBitMap or preBitMap, so it
		 * always shares an object with one of them.
		 */
		Bitmap scaledBitmap;
		Bitmap targetBitMap;
		Bitmap preBitMap;
		private SurfaceHolder mSurfaceHolder;
		private Paint mPaint;
		Rect targetRect;

		ImageWallpaperEngine() {
			super();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			// Every draw stretches the chosen source rectangle into this full-screen rectangle.
			targetRect = new Rect(0, 0, DimenUtil.getRealScreenWidth(getApplicationContext()), DimenUtil.getRealScreenHeight(getApplicationContext()));
			loadFile();
		}

		public void updateTarget(){
			// The old bitmap is recycled only if a different object came back, so the bitmap now
			// in use is never recycled here.
			Bitmap oldTarget = targetBitMap;
			targetBitMap = drawableToWallpaperBitmap(WallpaperManager.getInstance(getApplicationContext()).getDrawable(), false);
			if (oldTarget != null && oldTarget != targetBitMap) {
				oldTarget.recycle();
			}
			try {
				drawPicture();
			} catch (Exception e) {
				TLog.e(TAG, "draw error:" + e.getMessage());
				e.printStackTrace();
			}
		}

		public void loadFile() {
			// Both images are cropped to at most screen size and centered, since alignBottom is
			// false.
			targetBitMap = drawableToWallpaperBitmap(WallpaperManager.getInstance(getApplicationContext()).getDrawable(), false);
			if (BuildInfoUtil.isVivo()){
				preBitMap = drawableToWallpaperBitmap(getResources().getDrawable(R.drawable.cv_launch_wp_img_vivo), false);
			}else {
				preBitMap = drawableToWallpaperBitmap(getResources().getDrawable(R.drawable.cv_launch_wp_img), false);
			}

		}

		@Override
		public void onDestroy() {
			TLog.i(TAG, "image engine destroyed.");
			super.onDestroy();
			// Because scaledBitmap aliases one of the other two, the isRecycled checks keep the
			// same bitmap from being recycled twice.
			if (scaledBitmap != null) {
				if (!scaledBitmap.isRecycled()) {
					scaledBitmap.recycle();
				}
				scaledBitmap = null;
			}
			if (targetBitMap != null) {
				if (!targetBitMap.isRecycled()) {
					targetBitMap.recycle();
				}
				targetBitMap = null;
			}

			if (preBitMap != null) {
				if (!preBitMap.isRecycled()) {
					preBitMap.recycle();
				}
				preBitMap = null;
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// Offsets are passed on without use, so the image does not scroll with home screen
			// pages.
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			try {
				drawPicture();
			} catch (Exception e) {
				TLog.e(TAG, "draw error:" + e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// The holder must be stored before drawPicture, which locks its canvas.
			mSurfaceHolder = holder;
			try {
				drawPicture();
			} catch (Exception e) {
				TLog.e(TAG, "draw error:" + e.getMessage());
				e.printStackTrace();
			}
		}

		public boolean isSetWallpaper(){
			WallpaperInfo info = WallpaperManager.getInstance(getApplicationContext()).getWallpaperInfo();
			// Unlike isWallPaperSetted, only this service counts here; drawPicture calls this on
			// every redraw, so the event is sent each time.
			if (info != null && (TextUtils.equals(info.getServiceName(),LaunchWallpaperService.class.getName()))){
				Log.i("GLWallpaperService","isSetSuccess : true");
				if (sSettingPageExist){
					Log.i("GLWallpaperService","record");
					sSettingPageExist = false;
					CoinsStatRecorder.recordEvent("path_bizhi_set", "bizhi_set_suc", null);
				}
			    ActivateCallBackHelper.sendEvent("wallpaper");
				return true;
			}
			return false;
		}

		private void drawPicture() {
			if (isSetWallpaper()){
				scaledBitmap = targetBitMap;
			}else {
				scaledBitmap = preBitMap;
			}

			if (scaledBitmap == null) {
				return;
			}

			if (scaledBitmap.isRecycled()) {
				return;
			}

			// lockCanvas returns null when the surface cannot be drawn on, and then this redraw is
			// skipped.
			Canvas c = mSurfaceHolder.lockCanvas();
			if (c != null) {
				// Compares height-to-width ratios. For example, a 1440x1920 bitmap (1.33) on a
				// 1080x2400 screen (2.22) takes the first branch: left = (1440-1080)/2 = 180 and
				// right = 1260, so columns 180 to 1260 at full height are stretched onto the
				// screen.
				double scaledScale = scaledBitmap.getHeight() / (double) scaledBitmap.getWidth();
				double muScale = DimenUtil.getRealScreenHeight(getApplicationContext()) / (double) DimenUtil.getRealScreenWidth(getApplicationContext());
				if (scaledScale < muScale){
					//height not enough..  width too wide..
					int center = (scaledBitmap.getWidth() + DimenUtil.getRealScreenWidth(getApplicationContext())) / 2;
					int left = (scaledBitmap.getWidth() - DimenUtil.getRealScreenWidth(getApplicationContext())) / 2;
					int right = left + DimenUtil.getRealScreenWidth(getApplicationContext());
					Rect src = new Rect(left,0,right,scaledBitmap.getHeight());

					try {
						c.drawBitmap(scaledBitmap, src, targetRect, mPaint);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Here the bitmap is relatively taller, so a band is cut from the middle: a
					// 1080x2400 bitmap on a 1080x2160 screen gives top = 120, so rows 120 to 2280
					// are drawn.
					int top = (scaledBitmap.getHeight() - DimenUtil.getRealScreenHeight(getApplicationContext())) / 2;
					TLog.i(TAG,"scaled height %d;top value is : %d",scaledBitmap.getHeight(),top);
					Rect src = new Rect(0, top,scaledBitmap.getWidth(),top + DimenUtil.getRealScreenHeight(getApplicationContext()));

					try {
						c.drawBitmap(scaledBitmap, src, targetRect, mPaint);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The canvas is posted even when drawBitmap failed, because that failure is caught
				// inside the branch.
				mSurfaceHolder.unlockCanvasAndPost(c);
			}

		}

		private Bitmap drawableToBitmap(Drawable drawable) {
			int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
			int height = drawable.getIntrinsicHeight();

			// Opaque drawables use RGB_565 at two bytes per pixel; any transparency needs
			// ARGB_8888.
			Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565;   // 取 drawable 的颜色格式

			// Needs a drawable with a positive intrinsic size, because createBitmap rejects zero
			// or negative dimensions.
			Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap

			Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布

			drawable.setBounds(0, 0, width, height);

			drawable.draw(canvas);      // 把 drawable 内容画到画布中

			return bitmap;
		}

		/**
		 * The crop size is the smaller of screen and drawable in each direction. For example, a
		 * 2160x1920 drawable on a 1080x2400 screen gives a 1080x1920 crop at x offset 540 and y
		 * offset 0. Without a WindowManager the point stays 0x0.
		 */
		private Bitmap drawableToWallpaperBitmap(Drawable drawable, boolean  alignBottom){
			WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
			Point pt = new Point();
			if (windowManager != null){
				windowManager.getDefaultDisplay().getRealSize(pt);
				Log.i("GLWallpaperService","real size : " + pt.toString());
			}
			int screenWidth = pt.x;
			int screenHeight = pt.y;

			Log.i("GLWallpaperService","screenwidth : "+ screenWidth);
			Log.i("GLWallpaperService","screenheight : "+ screenHeight);

			int wallpaperWidth = drawable.getIntrinsicWidth();
			int wallpaperHeight = drawable.getIntrinsicHeight();

			Log.i("GLWallpaperService","wallpaperwidth : "+ wallpaperWidth);
			Log.i("GLWallpaperService","wallpaperheight : "+ wallpaperHeight);

			if ( wallpaperWidth < screenWidth){
				screenWidth = wallpaperWidth;
			}
			if ( wallpaperHeight < screenHeight){
				screenHeight = wallpaperHeight;
			}

			int captureOffsetX = (drawable.getIntrinsicWidth() - screenWidth)/2;
			int captureOffsetY = alignBottom ? (drawable.getIntrinsicHeight() - screenHeight) :  (drawable.getIntrinsicHeight() - screenHeight)/2;
			Bitmap b = drawableToBitmap(drawable);
			return Bitmap.createBitmap(b,captureOffsetX,captureOffsetY,screenWidth,screenHeight);
		}
	}

}
