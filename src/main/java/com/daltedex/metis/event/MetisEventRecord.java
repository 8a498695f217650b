/*
 * Turns one view's touch stream into click records. The constructor captures the screen size,
 * activity name, view id, type and description, and schedules a one-time read of the view size.
 * recordDown starts a new DataModel, recordMove counts moves, and recordFinish stamps the end and
 * sends the model to Metis as a map. A static map, shared by all instances, keeps each view id's
 * last press time from one record to the next.
 */
package com.daltedex.metis.event;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.daltedex.metis.Metis;
import com.daltedex.metis.util.MetisLogger;
import com.tool.matrix_magicring.StringResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户ClickView事件的记录
 */
public class MetisEventRecord implements IMetisEventRecord {

	public static final String TAG = StringResolver.decode("");

	/** 每个View上一次按下的时间 **/
	private static Map<Integer, Long> mLastDownTime;

	private int screen_w, screen_h;
	private int view_w, view_h;

	private String activityName;

	private String mdescription;
	private int mViewid;
	private String mSourceType;

	private DataModel mModel;
	private int mMoveCount;

	public MetisEventRecord(Context context, View view, String sourceType, String desc) {

		getScreenSize(context);
		getViewSize(view);

		this.activityName = MonitorUtil.getActivityName(context);

		mViewid = view.getId();
		mSourceType = sourceType;
		mdescription = desc;

		if (mLastDownTime == null) {
			mLastDownTime = new HashMap<>();
		}
	}

	private void clean() {
		mModel = null;
		mMoveCount = 0;
	}

	private void getScreenSize(Context context) {
		try {
			// Any failure here is printed, and both screen sizes are left at 0.
			Display display = ((WindowManager) context.getSystemService(StringResolver.decode(""))).getDefaultDisplay();

			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			screen_w = metrics.widthPixels;
			screen_h = metrics.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getViewSize(final View view) {
		if (view == null) {
			return;
		}

		// 封装预处理，获取原始大小
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				view_h = view.getHeight();
				view_w = view.getWidth();
				return true;
			}
		});
	}

	/**
	 * Builds the map from the same fields toString prints, plus one leading entry fixed at 0. It
	 * logs the map and hands it to the Metis singleton under a decoded name.
	 */
	private void send(DataModel model) {

		HashMap<String, Object> stats = new HashMap<>();
		stats.put(StringResolver.decode(""), 0);

		stats.put(StringResolver.decode(""), model.action_name);
		stats.put(StringResolver.decode(""), model.activity_name);
		stats.put(StringResolver.decode(""), model.view_id);
		stats.put(StringResolver.decode(""), model.click_type);
		stats.put(StringResolver.decode(""), model.click_desc);

		stats.put(StringResolver.decode(""), model.down_x);
		stats.put(StringResolver.decode(""), model.down_y);
		stats.put(StringResolver.decode(""), model.down_raw_x);
		stats.put(StringResolver.decode(""), model.down_raw_y);
		stats.put(StringResolver.decode(""), model.up_x);
		stats.put(StringResolver.decode(""), model.up_y);

		stats.put(StringResolver.decode(""), model.view_w);
		stats.put(StringResolver.decode(""), model.view_h);
		stats.put(StringResolver.decode(""), model.scrn_w);
		stats.put(StringResolver.decode(""), model.scrn_h);

		stats.put(StringResolver.decode(""), model.pressure);
		stats.put(StringResolver.decode(""), model.down_time);
		stats.put(StringResolver.decode(""), model.event_time);
		stats.put(StringResolver.decode(""), model.move_count);
		stats.put(StringResolver.decode(""), model.last_down_time);

		MetisLogger.d(TAG, StringResolver.decode("") + stats.toString());

		Metis.getInstance().onStatisticRecord(StringResolver.decode(""), stats);
	}

	@Override
	public void recordDown(MotionEvent ev) {
		// Drops the previous model and move count so each press starts fresh, which means the null
		// check below always creates a new DataModel.
		clean();

		// 建立记录
		if (mModel == null) {
			mModel = new DataModel();
		}

		mModel.activity_name = activityName;
		mModel.view_id = mViewid;
		mModel.click_type = mSourceType;
		mModel.click_desc = mdescription;

		mModel.view_h = view_h;
		mModel.view_w = view_w;
		mModel.scrn_h = screen_h;
		mModel.scrn_w = screen_w;

		mModel.down_time = System.currentTimeMillis();
		mModel.down_x = ev.getX();
		mModel.down_y = ev.getY();

		mModel.down_raw_x = ev.getRawX();
		mModel.down_raw_y = ev.getRawY();
		mModel.pressure = ev.getPressure();

		if (mLastDownTime == null) {
			mLastDownTime = new HashMap<>();
		}

		// On an id's first press last_down_time keeps 0. Example: presses at 1000 and 1800 ms give
		// the second record last_down_time 1000.
		if (mLastDownTime.containsKey(mViewid)) {
			mModel.last_down_time = mLastDownTime.get(mViewid);
		}
		// Stored after the read, so the next press of this id sees this one.
		mLastDownTime.put(mViewid, mModel.down_time);
	}

	@Override
	public void recordFinish(MotionEvent ev) {
		// A finish with no earlier press still sends a record, with only the end fields filled.
		if (mModel == null) {
			mModel = new DataModel();
		}

		// For both callers, anything here that is not ACTION_UP is ACTION_CANCEL, so 1 marks a
		// cancel.
		mModel.action_name = ev.getAction() == MotionEvent.ACTION_UP ? 2 : 1;
		mModel.event_time = System.currentTimeMillis();

		mModel.up_x = ev.getX();
		mModel.up_y = ev.getY();

		// The model is not cleared after sending, so a second finish before the next press sends
		// it again with new end values.
		mModel.move_count = mMoveCount;
		send(mModel);
	}

	@Override
	public void recordMove(MotionEvent ev) {
		// Counts every move event until the next recordDown resets the count.
		mMoveCount++;
	}
}
