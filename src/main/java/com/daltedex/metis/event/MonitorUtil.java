/*
 * Offers three ways to attach recording to a view. register reads the view's current touch
 * listener by reflection, notes on the view whether that read worked, and chains a
 * MetisOnTouchListener in front of it. registerTest instead moves the view into a new
 * MetisButtonWrapLayout, and registerTestMetisLayout configures a layout the caller passes in.
 * getActivityName supplies the activity name stored in each record.
 */
package com.daltedex.metis.event;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.metis.util.MetisLogger;
import com.tool.matrix_magicring.StringResolver;

import java.lang.reflect.Field;
import java.util.List;

public class MonitorUtil {
	/**
	 * Equals 0x0A000000 (167772160) and serves only as the View tag key for the Boolean result of
	 * the reflective listener read.
	 */
	public static final int SUCCESS = (10 << 24);
	public static final String TAG = StringResolver.decode("");

	/**
	 *
	 * @param context
	 * @return current ActivityName
	 */
	public static String getActivityName(Context context) {
		if (context == null) {
			return null;
		}

		String activityName = null;

		// An Activity context gives its own class name. Any other context falls back to the top
		// activity of the first running task, or to null if no task is returned.
		if ((context instanceof Activity)) {
			activityName = ((Activity) context).getClass().getName();
		} else {
			if (context != null) {
				ActivityManager activityManager = (ActivityManager) context
						.getSystemService(StringResolver.decode(""));
				// 获取正在运行的Activity列表
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
						.getRunningTasks(3);
				if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
					activityName = runningTaskInfos.get(0).topActivity
							.getClassName();
				}
			}
		}
		return activityName;
	}

	/**
	 * 避免多次执行register时对于前一份执行的干扰
	 *
	 * @param view
	 * @return
	 */
	private static View.OnTouchListener getOnTouchListenerV14(
			View view) {
		// Reset to false first so a true left by an earlier call cannot survive a failed read. It
		// becomes true once the first reflected object is found, even if the listener read from it
		// is null.
		view.setTag(SUCCESS, false);

		View.OnTouchListener eOnTouchListener = null;
		Object eListenerInfo = null;
		// Both classes and fields are looked up by decoded names. Any failure is logged, leaves
		// the tag false and returns null.
		try {
			Field fieldListenerInfo = Class.forName(StringResolver.decode(""))
					.getDeclaredField(StringResolver.decode(""));
			if (fieldListenerInfo != null) {
				fieldListenerInfo.setAccessible(true);
				eListenerInfo = fieldListenerInfo.get(view);
			}
			if (eListenerInfo != null) {
				Field field = Class.forName(StringResolver.decode(""))
						.getDeclaredField(StringResolver.decode(""));
				field.setAccessible(true);
				if (field != null) {

					eOnTouchListener = (View.OnTouchListener) field
							.get(eListenerInfo);
				}
				view.setTag(SUCCESS, true);
			}
		} catch (Exception e) {
			Log.d(TAG, StringResolver.decode("") + e.getCause());
		}
		return eOnTouchListener;
	}

	/**
	 * 注册基础监听器
	 * @param context
	 * @param view
	 */
	public static void register(Context context, final View view, String sourceType, String description) {
		if (context == null || view == null) {
			MetisLogger.d(TAG, StringResolver.decode(""));
			return;
		}

		View.OnTouchListener oldListener = getOnTouchListenerV14(view);
		// The cast always finds a Boolean, because getOnTouchListenerV14 stores one under SUCCESS
		// before it returns.
		boolean success = (boolean) view.getTag(SUCCESS);
		int viewid = view.getId();

		// When the read failed the existing listener is unknown, so nothing is installed and that
		// listener is not overwritten.
		if (!success) {
			MetisLogger.d(TAG, StringResolver.decode("") + viewid + StringResolver.decode(""));
			return;
		}

		if (oldListener == null) {
			MetisLogger.d(TAG, StringResolver.decode("") + viewid + StringResolver.decode(""));
		} else if (oldListener instanceof MetisOnTouchListener){
			MetisLogger.d(TAG, StringResolver.decode("") + viewid + StringResolver.decode(""));
			return;
		}

		// Chains in front of the old listener, which may be null.
		view.setOnTouchListener(new MetisOnTouchListener(oldListener, context, view, sourceType, description));
		MetisLogger.d(TAG, StringResolver.decode("") + viewid + StringResolver.decode(""));
	}

	/**
	 * 选用MetisButtonWrapLayout方式进行包围式监听
	 *
	 * @param context
	 * @param origView
	 * @param sourceType
	 * @param description
	 */
	public static void registerTest(Context context, final View origView, String sourceType,
	                                String description) {
		if (origView == null || origView.getParent() == null) {
			return;
		}

		ViewGroup parent = (ViewGroup) origView.getParent();
		// A parent that is already a wrap layout means the view was wrapped before, so it is not
		// wrapped a second time.
		if (parent instanceof MetisButtonWrapLayout) {
			return;
		}

		// The index and layout params are saved before removal so the wrapper takes the view's
		// exact slot and size, while the view fills the wrapper.
		ViewGroup.LayoutParams params = origView.getLayoutParams();
		int index = parent.indexOfChild(origView);

		parent.removeView(origView);

		MetisButtonWrapLayout wrapLayout = new MetisButtonWrapLayout(context);
		wrapLayout.setKeyParams(context, origView, sourceType, description);

		origView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		wrapLayout.addView(origView);
		parent.addView(wrapLayout, index, params);
	}

	/**
	 * 直接在指定位置添加MetisButtonWrapLayout的监听方式
	 *
	 * @param context
	 * @param view
	 * @param layout
	 * @param sourceType
	 * @param description
	 */
	public static void registerTestMetisLayout(Context context, final View view, MetisButtonWrapLayout layout,
	                                           String sourceType, String description) {
		// Only creates the record on the given layout; unlike registerTest it leaves the view
		// hierarchy unchanged.
		if (view == null || layout == null) {
			return;
		}
		layout.setKeyParams(context, view, sourceType, description);
	}
}
