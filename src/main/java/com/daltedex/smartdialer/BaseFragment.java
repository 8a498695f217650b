/*
 * Base fragment that measures how long a page stays active and reports it as app_keep_page_active.
 * pageStart records the start time. Either pageEnd computes whole seconds since then and records
 * page_name and second, plus page_status in the back-key variant. It then resets the start time to
 * zero.
 */
package com.daltedex.smartdialer;

import androidx.fragment.app.Fragment;

import annotations.fragment.FragmentAnnotation;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.usage.StatRecorder;

import java.util.HashMap;

@FragmentAnnotation
public class BaseFragment extends Fragment {

    private final static String TAG = "BaseFragment";
    /**
     * Zero means no page is being timed. So a pageEnd with no pageStart before it, or a second
     * pageEnd in a row, records nothing.
     */
    private long mStartMillis = 0;

    public BaseFragment() {
    }

    public void pageEnd() {
        if (mStartMillis == 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_name", getClass().getName());
        // Integer division truncates, so a page shown for 2,999 ms reports 2 seconds.
        int seconds = (int) ((System.currentTimeMillis() - mStartMillis) / 1000);
        map.put("second", seconds);

        TLog.i(TAG, "pageEnd second is [%d]", seconds);
        TLog.i(TAG, "pageEnd map = [%s]", map);

        StatRecorder.record("app_keep_page_active", map);
        mStartMillis = 0;
    }

    public void pageStart() {
        mStartMillis = System.currentTimeMillis();
        TLog.i(TAG, "mStartMillis=" + mStartMillis);
    }

    public void pageEnd(boolean isBackKey) {
        if (mStartMillis == 0) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_name", getClass().getName());
        int seconds = (int) ((System.currentTimeMillis() - mStartMillis) / 1000);
        map.put("second", seconds);
        // 1 when the page ended by the back key, otherwise 0.
        map.put("page_status", isBackKey ? 1 : 0);

        TLog.i(TAG, "pageEnd second is [%d]", seconds);
        TLog.i(TAG, "pageEnd map = [%s]", map);

        StatRecorder.record("app_keep_page_active", map);
        mStartMillis = 0;
    }
}
