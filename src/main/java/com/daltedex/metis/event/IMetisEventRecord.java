package com.daltedex.metis.event;

import android.view.MotionEvent;

public interface IMetisEventRecord {
	void recordDown(MotionEvent ev);

	void recordFinish(MotionEvent ev);

	void recordMove(MotionEvent ev);
}
