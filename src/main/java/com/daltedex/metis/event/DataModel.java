/*
 * Holds one press-to-release touch record for a monitored view. MetisEventRecord writes its
 * package-private fields directly, starts a fresh instance on each press and sends it on release
 * or cancel.
 */
package com.daltedex.metis.event;

import com.tool.matrix_magicring.StringResolver;

/**
 * Button点击事件的监控和记录，封装了事件记录的内容
 */
public class DataModel {

    String  activity_name;              // 所在Activity名称

    int     view_id;                    // 被点击View的ID，用于标识哪个按钮被点击 (R.id.<name>)
    String  click_type;                 // 被点击view的资源类型（业务类型or广告类型）
    String  click_desc;                 // 被点击view的描述

    /**
     * Set by recordFinish to 2 for ACTION_UP and to 1 otherwise; it stays 0 until the gesture
     * ends.
     */
    int     action_name;                // 点击事件中 Action 名称

    /**
     * The plain pairs come from getX/getY, relative to the touched view; the raw pair comes from
     * getRawX/getRawY, in screen coordinates.
     */
    float   down_x,                     // 按下的坐标值,
            down_y,
            down_raw_x,
            down_raw_y,
            up_x,                       // 松开时的坐标值
            up_y;

    /** 所占屏幕大小 */
    int     view_h, view_w,             // View的 高度、宽度
            scrn_w, scrn_h;             // 屏幕宽、高

    float pressure;

    /**
     * All are System.currentTimeMillis values; last_down_time stays 0 on the first recorded press
     * of a view id.
     */
    long    down_time,                  // 按下时的时间
            last_down_time,             // 上一次点击时间
            event_time;                 // 松开时间

    int     move_count;                 // 移动操作的计数器


    @Override
    public String toString() {
        // A decoded string precedes each value, and concatenating with "" prints null fields as
        // null. The order is not the declaration order: action_name comes first and last_down_time
        // last.
        StringBuilder sb = new StringBuilder();
        sb.append(StringResolver.decode(""));
        sb.append(action_name);
        sb.append(StringResolver.decode(""));
        sb.append(activity_name + "");
        sb.append(StringResolver.decode(""));
        sb.append(view_id + "");
        sb.append(StringResolver.decode(""));
        sb.append(click_type + "");
        sb.append(StringResolver.decode(""));
        sb.append(click_desc + "");
        sb.append(StringResolver.decode(""));
        sb.append(down_x + "");
        sb.append(StringResolver.decode(""));
        sb.append(down_y + "");
        sb.append(StringResolver.decode(""));
        sb.append(down_raw_x + "");
        sb.append(StringResolver.decode(""));
        sb.append(down_raw_y + "");
        sb.append(StringResolver.decode(""));
        sb.append(up_x + "");
        sb.append(StringResolver.decode(""));
        sb.append(up_y + "");
        sb.append(StringResolver.decode(""));
        sb.append(view_w + "");
        sb.append(StringResolver.decode(""));
        sb.append(view_h + "");
        sb.append(StringResolver.decode(""));
        sb.append(scrn_w + "");
        sb.append(StringResolver.decode(""));
        sb.append(scrn_h + "");
        sb.append(StringResolver.decode(""));
        sb.append(pressure + "");
        sb.append(StringResolver.decode(""));
        sb.append(down_time + "");
        sb.append(StringResolver.decode(""));
        sb.append(event_time + "");
        sb.append(StringResolver.decode(""));
        sb.append(move_count + "");
        sb.append(StringResolver.decode(""));
        sb.append(last_down_time + "");

        return sb.toString();
    }
}
