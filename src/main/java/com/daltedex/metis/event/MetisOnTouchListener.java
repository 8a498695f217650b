/*
 * Touch listener put in place of a view's original one. It logs and records each event, then
 * passes the event to the original listener if there was one.
 */
package com.daltedex.metis.event;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.daltedex.metis.util.MetisLogger;
import com.tool.matrix_magicring.StringResolver;

/*
* 封装的 OnTouchListener 类
 */
public class MetisOnTouchListener implements View.OnTouchListener {
	public static final String TAG = StringResolver.decode("");

	private View.OnTouchListener mOnTouchListener;


	private MetisEventRecord mRecord;

	public MetisOnTouchListener(View.OnTouchListener listener, Context context, View view, String type, String desc) {
		super();
		mRecord = new MetisEventRecord(context, view, type, desc);

		mOnTouchListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MetisLogger.d(TAG, StringResolver.decode("") + event.getAction() + StringResolver.decode("") + event.getX()
				+ StringResolver.decode("") + event.getY());

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mRecord.recordDown(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				mRecord.recordFinish(event);
				break;
			case MotionEvent.ACTION_MOVE:
				mRecord.recordMove(event);
				break;
			case MotionEvent.ACTION_UP:
				mRecord.recordFinish(event);
				break;
			default:
				break;
		}

		// With no original listener, returning false lets the view handle the touch itself, so its
		// normal click handling keeps working.
		if (null == mOnTouchListener) {
			return false;
		}
		// The original listener's result is returned unchanged, so whether the event is consumed
		// stays its decision.
		return mOnTouchListener.onTouch(v, event);
	}
}
