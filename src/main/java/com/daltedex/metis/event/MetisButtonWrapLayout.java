/*
 * Wraps a monitored view in a layout that sees its touches first and passes press, move and
 * release or cancel to a MetisEventRecord. setKeyParams must run before the first touch, because
 * onInterceptTouchEvent uses the record it creates.
 */
package com.daltedex.metis.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tool.matrix_magicring.StringResolver;

/**
 * 通过组合wraplayout包围监听View的方式来达到最好的效果，主要解决View不能两次执行setOnTouchListener监听
 */
public class MetisButtonWrapLayout extends RelativeLayout {
	public static final String TAG = StringResolver.decode("");
	private MetisEventRecord mRecord;

	public MetisButtonWrapLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mRecord.recordDown(ev);
				break;
			case MotionEvent.ACTION_CANCEL:
				mRecord.recordFinish(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				mRecord.recordMove(ev);
				break;
			case MotionEvent.ACTION_UP:
				mRecord.recordFinish(ev);
				break;
			default:
				break;
		}
		// Returns the RelativeLayout default, so recording never takes events away from the
		// wrapped child.
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Replaces any earlier record, which drops its pending model and move count.
	 */
	public void setKeyParams(Context context, View view, String sourceType, String desc) {
		mRecord = new MetisEventRecord(context, view, sourceType, desc);
	}

	public MetisButtonWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MetisButtonWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
}
