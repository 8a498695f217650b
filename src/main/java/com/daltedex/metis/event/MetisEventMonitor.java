/*
 * Public entry point that hands a view, a type and a description to MonitorUtil.register, which
 * puts a recording touch listener on the view. TYPE_AD and TYPE_OTHER are the type values it
 * offers.
 */
package com.daltedex.metis.event;

import android.content.Context;
import android.view.View;

import com.tool.matrix_magicring.StringResolver;

/**
 * 用户行为数据采集的封装类
 */

public class MetisEventMonitor {

	public static final String TAG = StringResolver.decode("");

	public static final String TYPE_AD = StringResolver.decode(""); // 广告操作

	public static final String TYPE_OTHER = StringResolver.decode(""); // 一般操作，目前包括业务内容


	/**
	 * 注册按键监听事件，执行相应的处理工作
	 *
	 * @param context
	 * @param view 监听的view
	 */
	public static void register(Context context, final View view, String type, String desc) {
		MonitorUtil.register(context, view, type, desc);
	}
}
